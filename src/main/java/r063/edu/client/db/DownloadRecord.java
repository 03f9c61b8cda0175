/*
 * One course saved for download, with its lessons as DownloadDetails in the order they were added.
 * DownloadDatabase stores and reads only title, owner name, image URL and lesson count; resourceId
 * and price have setters only.
 */
package r063.edu.client.db;

import java.util.ArrayList;
import java.util.List;

public class DownloadRecord {

	private int resourceId;
	private String title;
	private String ownerName;
	private String imageUrl;
	private int lessonCount;
	private float price;
	/**
	 * getDetails returns this live list, never null, so changes made by adapters or DownloadTask
	 * show up everywhere it is shared.
	 */
	private final List details = new ArrayList();

	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getLessonCount() {
		return lessonCount;
	}

	public void setLessonCount(int lessonCount) {
		this.lessonCount = lessonCount;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public List getDetails() {
		return details;
	}

	public void addDetail(DownloadDetail detail) {
		details.add(detail);
	}
}
