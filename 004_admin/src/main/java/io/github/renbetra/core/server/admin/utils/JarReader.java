package io.github.renbetra.core.server.admin.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.commons.io.FileUtils;

/**
 * Hands each file of a classpath folder to a callback, whether the folder is in a jar or on disk.
 */
public class JarReader {

	public interface InputStreamCallback {
		void onFile(String name, InputStream is) throws IOException;
	}

	/**
	 * In a jar, the files under folder (also under the "/BOOT-INF/classes" layout) are passed
	 * with their entry name and a leading "/". A folder on disk passes its files, subfolders
	 * included, with their absolute path.
	 */
	public static void read(URL url, InputStreamCallback callback, String folder) throws IOException {
		if (url.getProtocol().contains("jar")) {
			String path = url.getPath();
			String jarPath = URLDecoder.decode(path.substring("file:".length(), path.indexOf('!')), StandardCharsets.UTF_8);
			try (JarFile jar = new JarFile(jarPath)) {
				for (JarEntry entry : Collections.list(jar.entries())) {
					String name = "/" + entry.getName();
					if (!entry.isDirectory() && (name.startsWith(folder) || name.startsWith("/BOOT-INF/classes" + folder))) {
						try (InputStream is = jar.getInputStream(entry)) {
							callback.onFile(name, is);
						}
					}
				}
			}
		} else {
			for (File file : FileUtils.listFiles(FileUtils.toFile(url), null, true)) {
				try (InputStream is = new FileInputStream(file)) {
					callback.onFile(file.getAbsolutePath(), is);
				}
			}
		}
	}
}
