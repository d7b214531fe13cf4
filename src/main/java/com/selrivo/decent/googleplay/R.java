package com.selrivo.decent.googleplay;

public final class R {

	private R() {
	};

	public static final class string {
		
		public static final int string_googleplay_pay_not_finish_tip = 2131558523;
		
		private string() {
		}
		
	}
	
	public static final class integer {
		
		public static final int google_play_services_version = 2131361806;
		
		private integer() {
		}

	}

}
