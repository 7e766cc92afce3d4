/*
 * Delivers downloaded bitmaps to views on the handler's thread: a message with what 2 pairs the
 * next queued request with the bitmap in msg.obj, and afterwards the loader is marked idle and, if
 * a task is pending, told to process it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class BitmapHandler extends Handler {

	/*package*/ final ImageLoader2 loader;
	BitmapHandler(ImageLoader2 loader) {
		this.loader = loader;
	}

	@Override
	public void handleMessage(Message msg) {

		if (msg != null) {
			switch (msg.what) {
			case 2: {
				// Each what-2 message removes one request from the queue, even when a check below
				// then drops it.
				ImageLoader2.ImageRequest task = loader.requestQueue.remove();

				if (task == null) {
					break;
				}

				if (task.view == null) {
					break;
				}

				if (task.view.getTag() == null) {
					break;
				}

				if (task.url == null) {
					break;
				}

				if (!(msg.obj instanceof Bitmap)) {
					break;
				}
				
				if (msg.obj == null) {
					break;
				}

				Bitmap bitmap = (Bitmap) msg.obj;
				
				String viewTag = (String) task.view.getTag();
				// The bitmap is shown only while the view's tag still equals the request URL, so a
				// view re-tagged for another URL is left alone.
				if (task.url.equals(viewTag)) {
					// 需要时转成圆形
					if (task.round) {
						bitmap = ImageUtils.toCircle(bitmap);
					}
					loader.setView(task.view, bitmap, loader.firstLoad);
					loader.firstLoad = false;
				}
			}
				break;
			default:
				break;
			}
		}

		// 设置当前空闲
		loader.idle = true;

		// 处理下个任务
		if (loader.pendingTask != null) {
			loader.processNext();
		}
	}
}
