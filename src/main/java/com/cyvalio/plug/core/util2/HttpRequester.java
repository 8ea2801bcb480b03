/*
 * Sends a JSON string to a URL and decodes the reply. The request body is the string as UTF-8
 * bytes, encrypted with AesCipher and then gzipped, and the reply goes back through the same steps
 * in reverse. requestString returns the decoded reply as text. requestBinary uses two response
 * headers to split the decoded bytes into a JSON tag and a binary block inside a ChannelRawData.
 * Both use a shared singleton built from the first Context, and a static timeout passed to
 * NetUtil.openConnection.
 */
package com.cyvalio.plug.core.util2;

import android.content.Context;

import com.cyvalio.plug.core.channel.ChannelRawData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class HttpRequester {

	/**
	 * Created once by getInstance, so it keeps the Context from the first call and ignores the
	 * Context passed on later calls.
	 */
	public static HttpRequester instance;

	public Context context;

	/**
	 * Read on each request, so a change affects only connections opened afterwards.
	 */
	public static int timeoutMs = 15000;

	public HttpRequester(Context context) {
		this.context = context;
	}

	public static synchronized HttpRequester getInstance(Context context) {
		if (instance == null) {
			instance = new HttpRequester(context);
		}
		return instance;
	}

	/**
	 * Returns null for a blank URL or body, for a failed connection, or when no 200 reply arrives.
	 * It returns a ChannelRawData, possibly with a null tag, once a 200 body has been read, even
	 * if that body fails to decode.
	 */
	public ChannelRawData requestBinary(String strUrl, final String json) {
		if (strUrl == null || strUrl.trim().equals("") || json == null
				|| json.trim().equals("")) {
			return null;
		}

		HttpURLConnection urlConnection = NetUtil.openConnection(context,
				strUrl, timeoutMs);
		if (urlConnection == null) {
			return null;
		}

		// The body is written once, before the retry loop. A failure here is only printed, and the
		// code still tries to connect.
		try {
			byte[] content = json.getBytes("utf-8");
			content = AesCipher.encrypt(content);
			content = gzipCompress(content);
			urlConnection.getOutputStream().write(content);
		} catch (Exception e) {
			e.printStackTrace();
		}

		InputStream in = null;
		Map<String, List<String>> map = null;
		int retryN = 0;
		// Makes at most two tries, with a 2 second pause between them. A non-200 status and an
		// exception both count as a failed try, and an interrupt during the pause ends the call
		// with null.
		while (true) {
			try {
				urlConnection.connect();
				int responseCode = urlConnection.getResponseCode();
				Logger.logDebugObject("status == " + responseCode);
				if (responseCode == HttpURLConnection.HTTP_OK) {
					// Headers are kept so the index headers can be read after decoding.
					map = urlConnection.getHeaderFields();
					in = urlConnection.getInputStream();
					break;
				}
			} catch (Exception e) {
			}
			retryN++;
			if (retryN == 2)
				break;
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				return null;
			}
		}

		ChannelRawData channelRawData = null;
		if (in != null) {
			Logger.logDebugObject("start to unzip ");
			byte[] content = gunzipStream(in);
			Logger.logDebugObject("start to decrypt ");

			content = (content != null) ? AesCipher.decrypt(content) : null;
			if (content != null) {
				try {
					channelRawData = new ChannelRawData();
					String jsonResult = null;
					List<String> indexList = null;
					List<String> dynaInnerBinaryIndexList = null;
					if(null != map){
						indexList = map.get("JsonStringIndex");
						dynaInnerBinaryIndexList = map.get("DynaInnerBinaryIndex");
					}

					// header value format: "offset=length"
					if(indexList != null && indexList.size() > 0){
						// If the header is present but malformed or out of range, jsonResult stays
						// null and the whole-payload branch is not used.
						int[] range = parseRange(indexList.get(0), content.length);
						if(range != null){
							jsonResult = new String(content, range[0], range[1]);
						}
					}else{
						// With no index header, the whole decoded payload is taken as the JSON
						// text.
						jsonResult = new String(content, "utf-8");
					}

					if(dynaInnerBinaryIndexList != null && dynaInnerBinaryIndexList.size() >0){
						// For example, "4=3" on a 10-byte payload copies bytes 4 to 6 into the
						// data field.
						int[] range = parseRange(dynaInnerBinaryIndexList.get(0), content.length);
						if(range != null){
							byte[] dynaInnerBinaryResult = new byte[range[1]];
							System.arraycopy(content, range[0], dynaInnerBinaryResult, 0, range[1]);
							channelRawData.setData(dynaInnerBinaryResult);
						}
					}
					channelRawData.setTag(jsonResult);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		return channelRawData;
	}

	/**
	 * Parses "offset=length" into {offset, length}, or returns null for a bad format, a
	 * non-numeric part or a negative value. It also returns null when the range runs past total:
	 * "8=5" with total 10 fails, since 8 > 10 - 5.
	 */
	private static int[] parseRange(String value, int total) {
		if (value == null)
			return null;
		String[] indexs = value.split("=");
		if (indexs.length != 2)
			return null;
		int start;
		int length;
		try {
			start = Integer.parseInt(indexs[0]);
			length = Integer.parseInt(indexs[1]);
		} catch (NumberFormatException e) {
			return null;
		}
		// Comparing against total - length, rather than computing start + length, keeps the sum
		// from overflowing int.
		if (start < 0 || length < 0 || start > total - length)
			return null;
		return new int[] { start, length };
	}

	/**
	 * Does the same send, retry and decode as requestBinary, but returns the whole decrypted reply
	 * as UTF-8 text, or null.
	 */
	public String requestString(String strUrl, final String json) {
		if (strUrl == null || strUrl.trim().equals("") || json == null
				|| json.trim().equals("")) {
			return null;
		}

		HttpURLConnection urlConnection = NetUtil.openConnection(context,
				strUrl, timeoutMs);
		if (urlConnection == null) {
			return null;
		}
		byte[] content = null;
		OutputStream os = null;
		try {
			content = json.getBytes("utf-8");
			content = AesCipher.encrypt(content);
			content = gzipCompress(content);
			os = urlConnection.getOutputStream();
			os.write(content);
		} catch (Exception e) {
			e.printStackTrace();
		}

		InputStream in = null;
		int retryN = 0;
		while (true) {
			try {
				urlConnection.connect();
				int responseCode = urlConnection.getResponseCode();
				Logger.logDebugObject("status == " + responseCode);
				if (responseCode == HttpURLConnection.HTTP_OK) {
					in = urlConnection.getInputStream();
					urlConnection.getHeaderFields();
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			retryN++;
			if (retryN == 2)
				break;
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				return null;
			}
		}

		// The request stream is closed only after the retry loop has finished.
		if (os != null) {
			try {
				os.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		String result = null;

		if (in != null) {
			Logger.logDebugObject("start to unzip ");
			content = gunzipStream(in);
			Logger.logDebugObject("start to decrypt ");

			content = (content != null) ? AesCipher.decrypt(content) : null;
			if (content != null) {
				try {
					result = new String(content, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

			// The input stream and the connection are released only when a 200 reply was read.
			try {
				in.close();
			} catch (Exception e) {
			}
			try {
				urlConnection.disconnect();
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * Reads the stream to its end in 4 KB chunks and decodes the bytes with the platform default
	 * charset. It returns null on null input or any read error, and it does not close the stream.
	 */
	public String readString(InputStream in) {
		if (in == null)
			return null;

		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];

			int len = 0;
			while (true) {
				len = in.read(buffer);
				if (len == -1)
					break;
				bos.write(buffer, 0, len);
			}

			return new String(bos.toByteArray());
		} catch (Exception e) {
		}

		return null;
	}

	/**
	 * Gzips a whole byte array in memory by passing it through gzipStream.
	 */
	public static byte[] gzipCompress(byte[] content) throws Exception {
		byte[] result = null;
		ByteArrayInputStream in = new ByteArrayInputStream(content);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		gzipStream(in, bos);
		result = bos.toByteArray();
		bos.flush();
		bos.close();
		in.close();
		return result;
	}

	/**
	 * Reads until read returns zero or less. An IOException is logged and gives null instead of a
	 * partial result. Closing the GZIPInputStream also closes the stream passed in.
	 */
	public static byte[] gunzipStream(InputStream input) {
		if (input == null)
			return null;

		try {
			GZIPInputStream gzip = new GZIPInputStream(input);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int num = -1;
			while ((num = gzip.read(buf)) > 0) {
				bos.write(buf, 0, num);
			}
			Logger.logDebugObject("Unzip -> done");
			gzip.close();
			bos.close();
			return bos.toByteArray();
		} catch (IOException e) {
			Logger.logErrorMessage("unzip_error", e.getLocalizedMessage());
		}
		return null;
	}

	public static void gzipStream(InputStream input, OutputStream output)
			throws Exception {
		GZIPOutputStream gzip = new GZIPOutputStream(output);
		byte[] buffer = new byte[1024];
		while (true) {
			int length = input.read(buffer, 0, buffer.length);
			if (length == -1)
				break;
			gzip.write(buffer, 0, length);
		}
		// finish writes the gzip trailer. Without it the output could not be fully unzipped by
		// gunzipStream.
		gzip.finish();
		gzip.close();
	}

}
