/*
 * Stores objects with Java serialization as files named by key in the app cache directory;
 * readObject returns null when the file is absent or cannot be read back.
 */
package com.evvovo.tools;

import com.evvovo.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象缓存：序列化到缓存目录，无网络时读出。
 */
public class CDUtil {

	private static File file(String key) {
		return new File(App.getInstance().getCacheDir(), key);
	}

	public static void saveObject(Object object, String key) {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
			out.writeObject(object);
		} catch (Exception e) {
			// Failures, such as an object that is not Serializable, are only logged.
			App.getInstance().log.e(e);
		}
	}

	public static Object readObject(String key) {
		File file = file(key);
		if (!file.exists()) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			return in.readObject();
		} catch (Exception e) {
			App.getInstance().log.e(e);
			return null;
		}
	}
}
