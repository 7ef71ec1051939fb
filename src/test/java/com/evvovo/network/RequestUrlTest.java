/*
 * Plain JUnit test of the request URLs built by GetData and GetAdData. Each URL is the base, then
 * Method, then Params as upper-case hex of the DES-encrypted request JSON, then Sign as a
 * lower-case MD5. params checks that shape and the signature and returns Params, and decrypt turns
 * Params back into JSON. NetworkLoader loads the network classes again, so their static base URLs
 * are read anew from system properties.
 */
package com.evvovo.network;

import com.evvovo.requestbean.BaseBeanReq;
import com.evvovo.requestbean.GetAdListReq;
import com.evvovo.requestbean.GetInstitutionsGovernorListReq;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

public class RequestUrlTest {

	@Test
	public void requestJsonUrlCarriesMethodEncryptedParamsAndSign() throws Exception {
		GetInstitutionsGovernorListReq req = new GetInstitutionsGovernorListReq();
		req.pageIndex = 2;
		req.pageSize = 20;
		// Only the two set fields are expected in the JSON, in the order pageIndex then pageSize.
		String p = params(GetData.requestJsonUrl(req), GetData.url, GetData.KeyStr, "get.institutions.governorlist");
		// picwidth and picheight were never set, so they are not sent.
		assertEquals("{\"pageIndex\":2,\"pageSize\":20}", decrypt(p, GetData.KeyStr));

		GetAdListReq ad = new GetAdListReq();
		ad.adtype = 3;
		ad.userid = "1001";
		p = params(GetAdData.requestJsonUrl(ad), GetAdData.url, GetAdData.KeyStr, "get.ad.list");
		assertEquals("{\"adtype\":3,\"userid\":\"1001\"}", decrypt(p, GetAdData.KeyStr));

		// A fresh load of the two classes reads the bases from the system properties.
		String[] keys = {"evvovo.api", "evvovo.ad", "evvovo.pic", "evvovo.bbs"};
		String[] old = new String[4];
		for (int i = 0; i < 4; i++)
			old[i] = System.setProperty(keys[i], "http://127.0.0.1:9/" + i + "/");
		try {
			ClassLoader fresh = new NetworkLoader();
			Class<?> data = fresh.loadClass(GetData.class.getName());
			Class<?> adData = fresh.loadClass(GetAdData.class.getName());
			// assertNotSame proves the loader defined a second GetData instead of returning the
			// one already loaded, whose static fields were set when it was first loaded.
			assertNotSame(GetData.class, data);
			assertEquals("http://127.0.0.1:9/2/", data.getField("picForUrl").get(null));
			assertEquals("http://127.0.0.1:9/3/", data.getField("bbsUrl").get(null));
			// Reflection is needed because the fresh classes are not the ones the test compiled
			// against; passing req works because BaseBeanReq still comes from the parent loader.
			String url = (String) data.getMethod("requestJsonUrl", BaseBeanReq.class).invoke(null, req);
			assertTrue(url, url.startsWith("http://127.0.0.1:9/0/?Method=get.institutions.governorlist&"));
			url = (String) adData.getMethod("requestJsonUrl", BaseBeanReq.class).invoke(null, ad);
			assertTrue(url, url.startsWith("http://127.0.0.1:9/1/?Method=get.ad.list&"));
			// With no property set, every base defaults to https.
			for (String key : keys)
				System.clearProperty(key);
			// A second fresh loader is needed because the first already holds classes initialized
			// with the test bases.
			fresh = new NetworkLoader();
			data = fresh.loadClass(GetData.class.getName());
			for (String base : new String[]{"url", "picForUrl", "bbsUrl"})
				assertTrue(base, ((String) data.getField(base).get(null)).startsWith("https://"));
			assertTrue(((String) fresh.loadClass(GetAdData.class.getName()).getField("url").get(null)).startsWith("https://"));
		} finally {
			for (int i = 0; i < 4; i++) {
				if (old[i] == null)
					System.clearProperty(keys[i]);
				else
					System.setProperty(keys[i], old[i]);
			}
		}
	}

	/** Checks base, Method and Sign (MD5 of key+"Method…Params…"+key over GBK) and returns Params. */
	private static String params(String url, String base, String key, String method) throws Exception {
		// Pattern.quote keeps the base's dots and slashes literal; Params must be upper-case hex
		// and Sign exactly 32 lower-case hex digits.
		Matcher m = Pattern.compile(Pattern.quote(base) + "\\?Method=([^&]+)&Params=([0-9A-F]+)&Sign=([0-9a-f]{32})").matcher(url);
		assertTrue(url, m.matches());
		assertEquals(method, m.group(1));
		// The signed text is the key, "Method", the method name, "Params", the hex, then the key
		// again, encoded as GBK.
		byte[] md5 = MessageDigest.getInstance("MD5").digest((key + "Method" + method + "Params" + m.group(2) + key).getBytes("GBK"));
		// BigInteger with signum 1 reads the digest as non-negative, and %032x pads leading zeros,
		// so a digest starting with a zero byte still gives 32 characters.
		assertEquals(String.format("%032x", new BigInteger(1, md5)), m.group(3));
		return m.group(2);
	}

	private static String decrypt(String hex, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		// DES needs an 8-byte key, so copyOf keeps the first 8 UTF-8 bytes of the key string.
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes("UTF-8"), 8), "DES"));
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		return new String(cipher.doFinal(b), "UTF-8");
	}

	/** Loads com.evvovo.network classes anew, everything else from the test's own loader. */
	private static class NetworkLoader extends ClassLoader {
		NetworkLoader() {
			super(RequestUrlTest.class.getClassLoader());
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			// Anything outside com.evvovo.network is delegated to the parent, so shared types such
			// as the request beans are the same classes in both loaders.
			if (!name.startsWith("com.evvovo.network."))
				return super.loadClass(name, resolve);
			// The per-name lock together with findLoadedClass stops a class from being defined
			// twice, which defineClass would reject with a LinkageError.
			synchronized (getClassLoadingLock(name)) {
				Class<?> c = findLoadedClass(name);
				if (c != null)
					return c;
				// The bytes are read from the parent's own .class resource, so the fresh class has
				// the same code but its own static state.
				try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					// read returns -1 at end of stream, which ends the copy.
					for (int n; (n = in.read(buf)) > 0; )
						out.write(buf, 0, n);
					return defineClass(name, out.toByteArray(), 0, out.size());
				} catch (java.io.IOException e) {
					throw new ClassNotFoundException(name, e);
				}
			}
		}
	}
}
