/* Stand-in for the Baidu map SDK's MKAddrInfo: not the real SDK; a plain holder of an address. */
package com.baidu.mapapi.search;

public class MKAddrInfo {
	public AddressComponent addressComponents;

	/**
	 * The parts of an address.
	 */
	public static class AddressComponent {
		public String city;
		public String district;
		public String street;
	}
}
