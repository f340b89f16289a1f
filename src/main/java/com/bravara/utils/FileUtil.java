/*
 * Writes files to external storage through two addressing styles. Instance methods join every name
 * onto SDPATH, which the constructor sets to the external storage root plus "/" and the setter can
 * replace. The static methods take full paths instead, except copyAssets, which works under the
 * storage root itself. write2SDFromInput chains createSDDir, then createSDFile, then a buffered
 * copy. copyAssets copies a bundled asset only when the target is not already there.
 */
package com.bravara.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
	/**
	 * Names are appended to this with no separator added, so any value given to the setter must
	 * keep its trailing "/".
	 */
	private String SDPATH;

	public String getSDPATH() {
		return SDPATH;
	}

	public void setSDPATH(String sDPATH) {
		SDPATH = sDPATH;
	}

	public FileUtil() {
		SDPATH = Environment.getExternalStorageDirectory() + "/";
		System.out.println("sd card's directory path is : " + SDPATH);
	}

	/**
	 * createNewFile does nothing when the file already exists, and it throws IOException if the
	 * parent directory is missing.
	 */
	public File createSDFile(String fileName) throws IOException {
		File file = new File(SDPATH + fileName);
		file.createNewFile();
		return file;
	}

	/**
	 * mkdir creates only the last level, so a nested name needs its parents to exist already.
	 * Nothing is created unless storage is mounted, and the File is returned either way.
	 */
	public File createSDDir(String dirName) {
		File dir = new File(SDPATH + dirName);
		System.out.println("storge device's state : "
				+ Environment.getExternalStorageState());
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			System.out.println("this directory real path is:"
					+ dir.getAbsolutePath());
			System.out.println("the result of making directory:" + dir.mkdir());
		}
		return dir;
	}

	public boolean isFileExist(String fileName) {
		File file = new File(SDPATH + fileName);
		return file.exists();
	}

	/**
	 * path must end with a separator, because it is joined directly: path "data/" and fileName
	 * "a.txt" give SDPATH + "data/a.txt". The caller still owns and closes input. This returns
	 * null if creating the file threw, and otherwise returns the file even if copying stopped
	 * partway.
	 */
	public File write2SDFromInput(String path, String fileName,
			InputStream input) {
		File file = null;
		OutputStream output = null;
		try {
			createSDDir(path);
			file = createSDFile(path + fileName);
			output = new FileOutputStream(file);
			byte buffer[] = new byte[4 * 1024];
			int len = 0;
			// A read can fill less than the 4 KiB buffer, so only len bytes are written; -1 marks
			// the end of the stream.
			while ((len = (input.read(buffer))) != -1) {
				output.write(buffer, 0, len);
				System.out.println(len);
			}
			output.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {

			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file;
	}
	
	/**
	 * path must end with a separator, since fileName is appended directly. Any existing file is
	 * overwritten. A failed close surfaces as a RuntimeException. False when writing failed.
	 */
	public static boolean writeFile2SDCard(String path,String fileName,String content){
		
		FileWriter writer = null;
	             try { 
	                  File file = new File(path);
				if(!file.exists())
					file.mkdirs();
				writer = new FileWriter(new File(path+fileName));
				writer.write(content);
				writer.flush();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}finally{
				if(writer != null){
					try {
						writer.close();
					} catch (IOException e) {
						throw new RuntimeException("关闭失败！");
					}
				}
			}
		return true;
	}
	/**
	 * Returns true whenever something already exists at the path; otherwise it returns whether
	 * mkdirs created the directories.
	 */
	public static boolean checkDir(String filePath){
		boolean result = true;
		File file = new File(filePath);
		
		if(!file.exists()){
			result = file.mkdirs();
		}
		return result;
	}
	/**
	 * The target directory, the storage root plus path, must already exist, because
	 * FileOutputStream does not create parents; an IOException here is only logged. An existing
	 * target is never overwritten.
	 */
	public static void copyAssets(Context context, String filename, String path) {
		AssetManager assetManager = context.getAssets();

		InputStream in = null;
		OutputStream out = null;
		String sdRoot = Environment.getExternalStorageDirectory().getPath() + "/";
		try {
			in = assetManager.open(filename);
			File outFile = new File(sdRoot + path,
					filename);
			if (!outFile.exists()) {
				out = new FileOutputStream(outFile);
				copyFile(in, out);
				in.close();
				out.flush();
				out.close();
			}else{
				Log.d("Copy Assets", "resource file already exist");
			}
		} catch (IOException e) {
			Log.e("tag", "Failed to copy asset file: " + filename, e);
		} finally {
			// Closes what is still open when the target exists or copying failed.
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Copies in 1 KiB chunks until end of stream and leaves closing both streams to the caller.
	 */
	private static void copyFile(InputStream in, OutputStream out)
			throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}
}
