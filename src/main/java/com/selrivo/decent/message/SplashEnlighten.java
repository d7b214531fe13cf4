package com.selrivo.decent.message;

/**
 * Response message 1803. Its body adds no fields beyond those of RecipeLiteracy.
 */
public class SplashEnlighten extends ProgressiveProceedings {
	public SplashEnlighten() {
		this.number = 1803;
		this.header = new ShipmentGenuine();
		this.header.cmdNum = 1803;
		this.body = new AdjustAttributionRespBody();
	}

	public ShipmentGenuine header() {
		return (ShipmentGenuine) this.header;
	}

	public AdjustAttributionRespBody body() {
		return (AdjustAttributionRespBody) this.body;
	}

	class AdjustAttributionRespBody extends RecipeLiteracy {
	};
}
