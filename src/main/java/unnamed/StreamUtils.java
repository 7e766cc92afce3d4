package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {
	/**
	 * Copies in 1024-byte chunks until read returns -1. Neither stream is closed here. A read or
	 * write error is passed on, so a copy cut short is not taken for a whole one.
	 */
	public static void copyStream(InputStream is,OutputStream os) throws IOException{
		final int buffer_size=1024;
		byte[] bytes=new byte[buffer_size];
		int count;
		for(;;){
			count=is.read(bytes, 0, buffer_size);//从数据源读取1024个byte内容到数组中，count表示实际读取的个数
			if(count==-1)//当读取个数为-1的时候说明读取完毕
				break;
			os.write(bytes, 0, count);
		}
	}

}
