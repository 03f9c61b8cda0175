/*
 * Handles the confirm button of the download dialog. It checks free storage for the selected
 * course items and opens further dialogs when space is short. Once a storage type is set, it saves
 * a DownloadRecord with one DownloadDetail per item. It then appends one DownloadTask per item to
 * the shared "downloadList" cache and starts the first task when that queue was empty.
 * homepage.storageType and homepage.hasSelection are shared state, and both are reset after every
 * confirmed attempt.
 */
package edu.norrilor.face;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import r063.edu.client.util.CacheStore;
import r063.edu.client.util.DownloadTask;
import r063.edu.client.util.Utils;
import r063.edu.client.db.DownloadDatabase;
import r063.edu.client.db.DownloadDetail;
import r063.edu.client.db.DownloadRecord;
import r063.edu.client.model.CourseItem;

final class DownloadConfirmListener implements DialogInterface.OnClickListener {

	final Homepage homepage;
	/**
	 * Course items chosen for download, read back as CourseItem.
	 */
	private final List selectedItems;
	/**
	 * Item positions parallel to selectedItems and counted from 1; entry i belongs to the same
	 * item as selectedItems entry i.
	 */
	private final List positions;

	DownloadConfirmListener(Homepage homepage, List selectedItems, List positions) {
		this.homepage = homepage;
		this.selectedItems = selectedItems;
		this.positions = positions;
	}

	public final void onClick(DialogInterface dialog, int id) {
		// Restore the dialog's showing flag so that it can be dismissed
		try {
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Without a selection, a short toast tells the user that nothing was chosen.
		if (homepage.hasSelection) {
			int size = selectedItems.size();
			// Sum of the sizes of all selected items, passed to Utils.checkStorage.
			long totalSize = 0;
			int result;

			for (int i = 0; i < size; i++) {
				totalSize += ((CourseItem) selectedItems.get(i)).getSize();
			}
			// Once the user has taken phone storage (DownloadToPhoneListener) it is not asked again.
			result = homepage.storageType == 1 ? 1 : Utils.checkStorage(homepage.activity, totalSize);

			// Results 1 and 3 set storageType directly, while 0, 2 and 4 open a dialog whose
			// listener acts later. show() does not block, so the code below runs at once with
			// storageType not yet changed by that dialog.
			if (result == 0) {

				new AlertDialog.Builder(homepage.activity)
						.setTitle("下载提醒")
						.setMessage("手机内存不足，请清理后再下载！")
						.setPositiveButton("确定", new PhoneMemoryLowListener(this))
						.create()
						.show();
			} else if (1 == result) {
				homepage.storageType = 1;
			} else if (2 == result) {
				new AlertDialog.Builder(homepage.activity).setTitle("下载提醒")
						.setMessage("SD卡空间不足，是否下载到手机上？")
						.setPositiveButton("是", new DownloadToPhoneListener(this))
						.setNegativeButton("稍后清理SD卡", new CleanSdLaterListener(this))
						.create()
						.show();

			} else if (3 == result) {
				homepage.storageType = 0;
			} else if (4 == result) {
				new AlertDialog.Builder(homepage.activity)
						.setTitle("下载提示")
						.setMessage("SD卡内存不足，请清理后再下载！")
						.setPositiveButton("确定", new SdMemoryLowListener(this))
						.create()
						.show();
			}
			// A value of -1 means no storage has been chosen, so nothing is recorded or queued.
			if (-1 != homepage.storageType) {



				DownloadRecord dr = new DownloadRecord();
				dr.setOwnerName(homepage.resource.getOwner().getName());
				dr.setResourceId(homepage.resource.getId());
				dr.setImageUrl(homepage.resource.getImageUrl());
				dr.setTitle(homepage.resource.getTitle());
				// The lesson count is the size of the full item list, not the number of items
				// selected.
				dr.setLessonCount(homepage.detailList.size());
				dr.setPrice(homepage.resource.getSalePrice());


				// One detail per selected item, starting with an empty file path and zero bytes
				// downloaded.
				for (int i = 0; i < size; i++) {

					DownloadDetail dd = new DownloadDetail();
					dd.setRecord(dr);
					dd.setDetailId(((CourseItem) selectedItems.get(i)).getId());
					dd.setIndex((Integer) positions.get(i));
					dd.setFilePath("");
					dd.setStorageType(homepage.storageType);
					dd.setTotalSize(((CourseItem) selectedItems.get(i)).getSize());
					dd.setTitle(((CourseItem) selectedItems.get(i)).getTitle());
					dd.setDownloadedSize(0);
					dr.addDetail(dd);

					// "###" marks an item that is already queued or downloaded
					homepage.itemTitles[(Integer) positions.get(i)
							- 1] += "###";
				}
				// The record is saved with all its details before any task is queued.
				DownloadDatabase db = new DownloadDatabase(homepage.activity);
				db.insertRecord(dr);
				db.close();

				List list;
				// startNow is 1 when the shared queue is absent or empty, so the first new task is
				// started here; otherwise the new tasks are only appended.
				int startNow = 0;
				if (CacheStore.get("downloadList") != null) {
					list = (List) CacheStore
							.get("downloadList");
					if(list.size() == 0)
						startNow = 1;
				} else {
					list = new ArrayList();
					startNow = 1;
				}
				System.out.println("-------------");

				// Tasks follow the saved details in the order of selectedItems, each with its item
				// id and its index counted from 1.
				for (int i = 0; i < size; i++) {
					list
							.add(new DownloadTask(homepage.activity,
									((DownloadDetail) dr.getDetails().get(i)).getDetailId(),
									((DownloadDetail) dr.getDetails().get(i)).getIndex()));
				}
				System.out.println("+++++++++++");

				// Stores the queue under the key that the download screens' loaders read.
				CacheStore.put("downloadList", list);
				if(startNow == 1)
					((DownloadTask) list.get(0)).execute();
				Toast.makeText(homepage.activity, "您所选择的课件已经加入到下载列表……",
						Toast.LENGTH_LONG).show();
			}
			// Reset so that the next confirm starts with no storage choice and no selection.
			homepage.storageType = -1;
			homepage.hasSelection = false;
			System.out.println(">>>>>>>>>>>>>>>>>");
		} else {
			Toast.makeText(homepage.activity, "您没有选择需要下载的课件",
					Toast.LENGTH_SHORT).show();
		}
	}
}
