/*
 * Keeps test.txt in app-private storage as a run of 5-byte records, a 4-byte package-name hash
 * followed by one classification byte, and applies it to AppPackageUtil.appResources.
 * copyTestRawToFile seeds the file from a raw resource and sets LoadState.ready;
 * saveClassifyToFile appends records and saves the matching resources. loadClassifyFromFile reads
 * every record into a map while reporting progress to a Handler, writes each match's type into
 * appPermissions, and saves unmatched resources under column "12". Errors are printed and
 * swallowed.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import com.jalvaza.store.R;
import com.jalvaza.store.model.AppResource;
import com.jalvaza.store.model.ClassfyAddGameInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FileMigrationUtil {
	/**
	 * 把raw中的测试文件test复制到应用文件目录下的test.txt
	 */
	public static void copyTestRawToFile(final Context context){
		InputStream is = context.getResources().openRawResource(R.raw.test);
		FileOutputStream fos;
		try {
			// Opened without MODE_APPEND, so any existing test.txt is replaced.
			fos = context.openFileOutput("test.txt", Context.MODE_PRIVATE);
			FileUtil.copyStream(is, fos);
			is.close();
			fos.close();
			// The preference and LoadState.ready are set only after the copy and both closes
			// finish without an exception.
			PreferenceHelper.putPreference(context, "first", "ismovetest", true);
			LoadState.ready = true;/*设置加载条件准备好*/
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 从文件读取分类信息到HashMap里保存
	 */
	public static void loadClassifyFromFile(final Context context,final Handler h, final HandlerHost host,SQLiteDatabase database) {
			HashMap<Integer, Byte> hashMap = new HashMap<Integer, Byte>();
			try {
				ArrayList<AppResource> updateIntoDB = new ArrayList<AppResource>();
				ArrayList<AppResource> updateIntoSer = new ArrayList<AppResource>();
				ArrayList<AppResource> notMatch = new ArrayList<AppResource>();
				// If test.txt is missing, openFileInput throws FileNotFoundException, so nothing
				// is sent to h, not even 1011.
				InputStream is = context.openFileInput("test.txt");
				File fileTest = new File(context.getFilesDir().getPath()+"/"+"test.txt");
				long size = 494470;/*文件不存在时按默认大小计算进度*/
				if(fileTest.exists()){
					size = fileTest.length();
					Logger.debug("iamdebug","testfilesize= "+ size);
				}
				byte[] intTobyte = new byte[4];
				int t= 0;
				if (is != null) {
					DataInputStream dis = new DataInputStream(is);  
					ClassifyRecord classifyRecord = null;
					// Each pass reads a 4-byte hash and then one type byte; a single
					// ClassifyRecord is reused because its values are copied into the map at once,
					// and a later duplicate hash overwrites the earlier type.
					while(dis.read(intTobyte)!= -1){
						if (classifyRecord == null ) {
							classifyRecord = new ClassifyRecord();
						}
						classifyRecord.hash = ConvertUtil.bytesToInt(intTobyte);  
						classifyRecord.classifyType = dis.readByte();  
						hashMap.put(classifyRecord.hash, classifyRecord.classifyType);
						t += 5;
						if (t%1000 == 0) {/*每读取200条记录(每条5字节)发送一次进度*/
							Message msg = h.obtainMessage();  
						    msg.what = 1010;  
						    // E.g. t = 100000 with size 494470 gives 20.2, sent as arg1 20.
						    double percentValue =  (double)t/(double)size*100;
						    msg.arg1 = (int)percentValue;
						    h.sendMessage(msg);
						}
					}
					is.close();
					for (AppResource appResource : (ArrayList<AppResource>) AppPackageUtil.appResources) {
						// Matching uses String.hashCode because the file holds only hashes; the
						// type byte is stored as a decimal string, e.g. 3 becomes "3".
						if (hashMap.containsKey(appResource.appPackName.hashCode())) {
							appResource.appPermissions=String.valueOf(hashMap.get(appResource.appPackName.hashCode()));
							updateIntoDB.add(appResource);
						}else {
							notMatch.add(appResource);
						}
					}
					AppDataCache.getInstance(context).saveAppResources2(database,updateIntoDB);
					if (notMatch.size()>0) {
						if (AppConstants.networkState != -1){
							// saveResourcesForColumn receives a fresh copy, while ListLoader
							// receives notMatch itself.
							AppDataCache.getInstance(context).saveResourcesForColumn(
									database,new ArrayList<AppResource>(notMatch), "12");
							new ListLoader(context, host,16).load(notMatch);
						}else {
							AppDataCache.getInstance(context).saveResourcesForColumn(
									database,notMatch, "12");
						}
					}
					// Reached only after the whole read and both saves complete without an
					// exception.
					PreferenceHelper.putPreference(context, "sys_parameter", "isShowAutoClassified", false);
					h.sendEmptyMessage(1011);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				hashMap.clear();
			}
		}
	
	public static void saveClassifyToFile(final Context context, List classfyAddGameInfos,SQLiteDatabase database){
		 try { 
			 ArrayList<AppResource> tempList = new ArrayList<AppResource>();
			 HashMap<Integer, Byte> hashMap = new HashMap<Integer, Byte>();
               // MODE_APPEND adds after existing records in the same 5-byte layout
               // loadClassifyFromFile reads; writeByte keeps the low 8 bits of sortIndex, matching
               // the byte cast stored in the map, e.g. 300 becomes 44.
               FileOutputStream fos = context.openFileOutput("test.txt", Context.MODE_PRIVATE | Context.MODE_APPEND);
               DataOutputStream dos = new DataOutputStream(fos);
        
               for (ClassfyAddGameInfo classfyAddGameInfo : (List<ClassfyAddGameInfo>) classfyAddGameInfos) {
            	   ClassifyRecord classifyRecord = new ClassifyRecord();
            	   classifyRecord.hash = classfyAddGameInfo.packName.hashCode();
            	   dos.write(ConvertUtil.intToBytes(classifyRecord.hash));
            	   dos.writeByte(classfyAddGameInfo.sortIndex);
            	   hashMap.put(classfyAddGameInfo.packName.hashCode(), (byte) classfyAddGameInfo.sortIndex);
               }
         
               dos.close();
               fos.close();
               /*下面保存在数据库中*/
               for (AppResource appResource : (ArrayList<AppResource>) AppPackageUtil.appResources) {
					if (hashMap.containsKey(appResource.appPackName.hashCode())) {
						appResource.appPermissions=String.valueOf(hashMap.get(appResource.appPackName.hashCode()));
						tempList.add(appResource);
					}
				}
               AppDataCache.getInstance(context).saveAppResources2(database,tempList);
               hashMap.clear();
           } catch (Exception e) {  
               e.printStackTrace();  
     
           }  
	} 
}
