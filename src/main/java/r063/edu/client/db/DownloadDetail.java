/*
 * Holds one lesson's row from the detail table: its id, position within the record, title, file
 * path, storage type, sizes in bytes, and a link back to its record.
 */
package r063.edu.client.db;

/** One lesson of a download record; an empty file path means it is not finished. */
public class DownloadDetail {

	/**
	 * Set by DownloadDatabase.query to the record that lists this detail; it has no getter.
	 */
	private DownloadRecord record;
	private int detailId;
	private int index;
	private String title;
	private String filePath;
	/**
	 * 0 is the SD card and 1 the phone, as DownloadTask reads it.
	 */
	private int storageType;
	private int totalSize;
	/**
	 * Changed in memory by DownloadTask.onProgressUpdate as bytes arrive; an int caps sizes at
	 * about 2 GB.
	 */
	private int downloadedSize;

	public void setRecord(DownloadRecord record) {
		this.record = record;
	}

	public int getDetailId() {
		return detailId;
	}

	public void setDetailId(int detailId) {
		this.detailId = detailId;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public int getStorageType() {
		return storageType;
	}

	public void setStorageType(int storageType) {
		this.storageType = storageType;
	}

	public int getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}

	public int getDownloadedSize() {
		return downloadedSize;
	}

	public void setDownloadedSize(int downloadedSize) {
		this.downloadedSize = downloadedSize;
	}
}
