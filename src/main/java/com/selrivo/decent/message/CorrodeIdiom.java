package com.selrivo.decent.message;

public class CorrodeIdiom extends ProgressiveProceedings {

	public CorrodeIdiom() {
		number = 1961;
		header = new ShipmentGenuine();
		((ShipmentGenuine) header).cmdNum = 1961;
		body = new RecordRoleLoginRespBody();
	}

	@Override
    public ShipmentGenuine header() {
		return (ShipmentGenuine)header;
	}

	@Override
    public RecordRoleLoginRespBody body() {
		return (RecordRoleLoginRespBody)body;
	}

	
	/**
	 * Response body for message 1961; all fields and coding come from RecipeLiteracy.
	 */
	class RecordRoleLoginRespBody extends RecipeLiteracy{
		
	}

}
