/*
 * Static file helpers over java.io: create files with their parent directories, copy, delete,
 * rename, write text or streams, read UTF-8 text, empty or delete directories, list names and
 * check external storage. Most helpers print or swallow exceptions and return false or null.
 * createFile throws IOException instead. Paths are joined by plain string concatenation, so
 * callers must supply trailing separators.
 */
package com.fentalix.ui.util;

import android.os.Environment;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.util.EncodingUtils;

public final class FileUtils {
	/**
	 * "/sdcard/app/" and "a.png" give "/sdcard/app/a.png". Without the trailing slash the result
	 * is "/sdcard/appa.png", while the directories are made for "/sdcard/app". An existing file is
	 * kept as is, because createNewFile's false result is ignored.
	 */
	public static File createFile(String filePath, String fileName) throws IOException {
		makeDirs(filePath);
		File file = new File(filePath + fileName);
		file.createNewFile();
		return file;
	}

	/**
	 * Returns false both when the file already exists and when creation fails.
	 */
	private static boolean createNewFile(String path){
		boolean result=false;
		File file=new File(path);
		try {
			result = file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Overwrites any existing target and copies in 1 KB chunks. It returns false if either path is
	 * a directory or any I/O step fails.
	 */
	private static boolean copyFile(String sourcePath, String toPath) {// 复制文件
		File source = new File(sourcePath);
		File target = new File(toPath);
		// 目录存在的情况下有可能把文件复制成文件夹，所以要判断一下
		if (source.isDirectory() || target.isDirectory())
			return false;
		try (FileInputStream fi = new FileInputStream(source);
				FileOutputStream fo = new FileOutputStream(target)) {
			int len;
			byte[] buf = new byte[1024];
			while (true) {
				len = fi.read(buf);
				if (len == -1)
					break;
				fo.write(buf, 0, len);
			}
			fo.flush();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * 判断文件是否存在
	 * 
	 * @param pathString
	 *            待判断文件路径
	 * @return boolean 判断结果
	 */
	public static boolean exists(String pathString) {
		File file = new File(pathString);
		return file.exists();
	}

	private static boolean deleteFile(String pathString) {
		File file = new File(pathString);
		// A missing file counts as a failure (false), not as already deleted.
		return !file.exists() ? false : file.delete();
	}

	/**
	 * 创建文件并写入内容，如果文件所在的目录不存在，则创建所有不存在的目录
	 * 
	 * @param fileName
	 * @param filePath
	 * @param data
	 */
	private static boolean writeTextWithDirs(String fileName, String filePath,
			String data) {
		boolean res = false;
		try {
			createFile(filePath, fileName);
			// append=false truncates any earlier contents.
			try (FileWriter fileWriter = new FileWriter(filePath + fileName, false)) {
				fileWriter.write(data);
			}
			res = true;
		} catch (IOException e) {
		}
		return res;
	}

	/**
	 * 向指定文件写入内容
	 * @param pathName
	 * @param data
	 * @return boolean
	 */
	private static boolean writeText(String pathName, String data) {
		boolean res = false;
		// The creation result is ignored because FileWriter creates the file anyway; the parent
		// directory must already exist.
		createNewFile(pathName);
		try (FileWriter fileWriter = new FileWriter(pathName, false)) {
			fileWriter.write(data);
			res = true;
		} catch (IOException e) {
		}
		return res;
	}
	
	/**
	 * 向指定文件写入一个输入流
	 * @param inputStream
	 * @param pathName
	 * @return boolean
	 */
	private static boolean writeStreamToFile(InputStream inputStream, String pathName) {
		boolean res = false;
		createNewFile(pathName);
		// Listing the caller's inputStream as a resource means it is closed here too, whether the
		// copy succeeds or fails.
		try (inputStream; OutputStream outputStream = new FileOutputStream(pathName)) {
			byte[] buffer = new byte[1024];
			int length = 0;
			while (true) {
				length = inputStream.read(buffer);
				if (length == -1) {
					break;
				}
				outputStream.write(buffer, 0, length);
				outputStream.flush();
			}
			res = true;			
		} catch (IOException e) {
			e.printStackTrace();
		}
		return res;
	}
	
	/**
	 * 重命名文件
	 * @param oldPath
	 * @param newPath
	 * @return boolean
	 */
	private static boolean renameFile(String oldPath, String newPath) {
		File oldFile = new File(oldPath);
		File newFile = new File(newPath);
		// A missing source returns false without attempting the rename.
		return oldFile.exists() ? oldFile.renameTo(newFile) : false;
	}

	/**
	 * 删除目录下的所有文件及子目录
	 * 
	 * @param filePath
	 *            要清空的目录
	 */
	private static void deleteDirectoryRecursive(String filePath) {
		// Empties the directory but leaves the directory itself in place; deleteDirectory removes
		// it afterwards.
		File dirFile = new File(filePath);
		if (dirFile.exists() && dirFile.isDirectory()) {
			String[] fileNames = dirFile.list();
			for (int i = 0; i < fileNames.length; i++) {
				File child;
				if (filePath.endsWith(File.separator)) {
					child = new File(filePath + fileNames[i]);
				} else {
					child = new File(filePath + File.separator + fileNames[i]);
				}
				if (child.isFile()) {
					// 删除子文件
					child.delete();
				}
				if (child.isDirectory()) {
					// 删除子目录
					deleteDirectoryRecursive(filePath + "/" + fileNames[i]);
					// After the recursive call has emptied the subdirectory, deleteDirectory runs
					// the emptying again and then deletes the now-empty directory.
					deleteDirectory(filePath + "/" + fileNames[i]);
				}
			}
		}
	}

	/**
	 * 删除整个文件夹
	 * 
	 * @param folderPath
	 */
	private static void deleteDirectory(String folderPath) {
		try {
			// The contents must be removed first, because File.delete fails on a non-empty
			// directory.
			deleteDirectoryRecursive(folderPath);
			String filePath = folderPath.toString();
			File myFilePath = new File(filePath);
			myFilePath.delete(); // 删除空文件夹
		} catch (Exception e) {
			System.out.println("删除文件夹操作出错");
			e.printStackTrace();
		}
	}

	/**
	 * 读取文件内容
	 * 
	 * @param path
	 *            文件路径
	 * @return String 读取的对象
	 */
	private static String readText(String path) {
		String result = null;
		try (FileInputStream in = new FileInputStream(path)) {
			// The whole file is read, whatever available() or a single read would give.
			byte[] buffer = new byte[(int) new File(path).length()];
			new DataInputStream(in).readFully(buffer);
			// Decodes the bytes as UTF-8 with org.apache.http.util.EncodingUtils. Any failure,
			// including a missing file, returns null.
			result = EncodingUtils.getString(buffer, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns null if the file is missing; the caller owns and must close the stream.
	 */
	private static InputStream openFileInputStream(String string) {
		FileInputStream fInputStream = null;
		try {
			fInputStream = new FileInputStream(string);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return fInputStream;
	}
	
	private static String getFileName(String pathString) {
		// Keeps the text after the last separator and strips all whitespace, so "/a/my file.png"
		// becomes "myfile.png".
		pathString = pathString.substring(pathString.lastIndexOf(File.separator) + 1);
		Pattern p = Pattern.compile("\\s*|\t|\r|\n");
		Matcher m = p.matcher(pathString);
		return m.replaceAll("");
	}

	/**
	 * 列出目录下的文件名，目录不存在时返回null
	 * 
	 * @param pathString
	 *            目录路径
	 * @return String[] 文件名数组
	 */
	private static String[] listFiles(String pathString) {
		String[] fileStrings = null;
		File file = new File(pathString);
		if (file.exists() && file.isDirectory()) {
			fileStrings = file.list();
		}
		return fileStrings;
	}
	
	public static boolean makeDirs(String dirPath){	
		boolean res = false;
		File file = new File(dirPath);
		// An existing path counts as success even if it is a plain file; otherwise the result of
		// mkdirs is returned.
		if (!file.exists()) {
			res = file.mkdirs();
		} else {
			res = true;
		}
		return res;
	}
	
	/**
	 * 检查sd卡是否存在
	 */
	private static boolean isSdCardMounted() {
		boolean res = true;
		String state = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts; read-only or removed storage returns false.
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			res = false;
		}
		return res;
	}

}
