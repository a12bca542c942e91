/*
 * Stand-in for the Umeng analytics SDK's traffic record (not served by any registry): bytes
 * downloaded and uploaded since the last reading.
 */
package analytics.core;

public class TrafficData {
	private int download;
	private int upload;

	public void setDownload(int download) {
		this.download = download;
	}

	public void setUpload(int upload) {
		this.upload = upload;
	}
}
