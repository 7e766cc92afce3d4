/*
 * Preview callback for the capture screen that runs ZBar on each camera frame. The frame is
 * rotated to portrait first, the activity's crop rectangle is refreshed, and only that region of
 * the rotated image is decoded.
 */
package unnamed;

import android.content.Intent;
import android.hardware.Camera;
import android.text.TextUtils;

import com.dtr.zbar.build.ZBarDecoder;
import com.renlarel.shop.zbar.CaptureActivity;

public class PreviewFrameHandler implements Camera.PreviewCallback
{
	
	final CaptureActivity activity;
	
	public PreviewFrameHandler(CaptureActivity paramCaptureActivity)
	{
		activity = paramCaptureActivity;
	}

	 /**
	  * The first frame that decodes to a non-empty string beeps, is returned with result code 4 under
	  * "bill_num", and the screen closes.
	  */
	 public void onPreviewFrame(byte[] arrayOfByte, Camera camera)
	{

		  Camera.Parameters parameters = camera.getParameters();
	      android.hardware.Camera.Size size = parameters.getPreviewSize();
	      // rotate the frame by 90 degrees
	      byte[] arrayOfByteNew = new byte[arrayOfByte.length];
	      int w = size.width;
	      int h = size.height;
	      int i = 0;
	      int j = 0;
	      while(i < h)
	      {
	          for(j = 0; j < w; j++){
	          // Copies only the first w*h bytes, the luminance plane, and leaves the rest of the
	          // new array zero. The pixel at column j, row i moves to row j, column h-1-i of an
	          // h-wide image; with w=4 and h=2, the top-left byte lands at index 1.
	          arrayOfByteNew[j * h + h - i - 1] = arrayOfByte[j + i * w];  
	          }
	          i++;                
	      }
	      int x = size.width;
	      // Swaps the dimensions on the Size from getParameters, so the decoder is given the
	      // rotated width and height.
	      size.width = size.height;
	      size.height = x;
	      CaptureActivity.refreshCropRect(activity);
	      
	      ZBarDecoder decoder = new ZBarDecoder();
	      String str = decoder.decodeCrop( arrayOfByteNew, size.width, size.height, CaptureActivity.getCropRect(activity).left, CaptureActivity.getCropRect(activity).top, 
	        CaptureActivity.getCropRect(activity).width(), CaptureActivity.getCropRect(activity).height());
	      if(!TextUtils.isEmpty(str)){
	          CaptureActivity.playBeepAndVibrate(activity);
	          Intent data = new Intent();
	          data.putExtra("bill_num", str);
	          System.out.println("result=="+str);
	          activity.setResult(4, data);
	          activity.finish();
	      }
	  }
}
