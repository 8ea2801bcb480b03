/*
 * Holds the chip name, plus the IMSI and IMEI for up to two SIM slots, and the slot state and
 * count. Strings default to empty and slotCount defaults to 1. toString leaves out both slot ints.
 */
package com.cyvalio.plug.core.util2;

public class ImsInfo {
   
	public String chipName;
	public String imsi1;
	public String imei1;
	public String imsi2;
	public String imei2;

	public int slotState;

	public int slotCount;

	public ImsInfo() {
		chipName = "";
		imsi1 = "";
		imei1 = "";
		imsi2 = "";
		imei2 = "";
		slotState = 0;
		slotCount = 1;
	}

	@Override
	public String toString() {
		return "IMSInfo [chipName=" + chipName
				+ ", imsi_1=" + imsi1
				+ ", imei_1=" + imei1
				+ ", imsi_2=" + imsi2
				+ ", imei_2=" + imei2
				+ "]";
	}
}
