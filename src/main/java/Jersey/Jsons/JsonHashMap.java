/*
 * Turns a flat, single-level JSON object string into a map of URL-decoded keys and values by plain
 * string splitting rather than a JSON parser. Entries whose value is null are left out.
 */
package Jersey.Jsons;

import java.awt.Toolkit;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import jp.belladex.uenda0.Msgf1;
import jp.belladex.uenda0.PlayWav;

public class JsonHashMap {
	public static Msgf1 mf1 = new Msgf1();
	static PlayWav snd = new PlayWav();

	/**
	 * Returns null for null input, after a beep and a message, or for input containing "{}".
	 * Otherwise it returns a new map, which may be empty.
	 */
	public HashMap <String, String> get(String line, String jsonIn) {
		if (jsonIn == null) {
			Toolkit.getDefaultToolkit().beep();
			System.out.println(mf1.print(String.format("Toolkit")));
			return null;
		} else if (jsonIn.indexOf("{}") > -1) {
			return null;
		}
		// Quoting bare nulls lets them survive the split on quote-comma below. For example
		// {"a":"x%20y","b":null,"c":"1"} becomes "a":"x%20y","b":"null","c":"1", which splits into
		// three parts.
		jsonIn = jsonIn.replace("null,", "\"null\",").replace("{", "").replace("}","");
		HashMap<String, String> mapMsg = new HashMap<String, String>();
		int errcount = 0;
		mapMsg.clear();

		int index = 0, startIdx = 0, endIdx = 0;
		String tag = "", value = "";
		String jsonPart[] = jsonIn.split("\",");
		int jsonPartCnt = jsonPart.length;
		for (int i=0; i < jsonPartCnt ; i++) {

			// restore the closing quote removed by the split
			if(!jsonPart[i].substring(jsonPart[i].length()-1).equals("\"")) {
				jsonPart[i] += "\"";
			}

			index = jsonPart[i].indexOf(":");
			startIdx = 0;
			endIdx = jsonPart[i].length();
			String decodedtag = null, decodedvalue = null;
			if (index >= 0) {
				tag = jsonPart[i].substring(startIdx,index);
				value = jsonPart[i].substring(index+1,endIdx);
				// The tag is the text before the first colon, so any later colons stay in the
				// value. In the example, "a" maps to x y, "b" is skipped and "c" maps to 1.
				if (!value.equals("\"null\"")) {
					try {
						decodedtag = URLDecoder.decode(tag, "UTF-8");
						decodedvalue = URLDecoder.decode(value, "UTF-8");
					} catch(UnsupportedEncodingException e) {
						System.out.println(mf1.print(String.format("UnsupportedEncodingException e : " + e)));
					}
					tag = decodedtag.replace("\"", "");
					value = decodedvalue.replace("\"", "");
					mapMsg.put(tag,value);
				}
			} else {
				// Parts without a colon are skipped; more than 20 of them end parsing early with
				// the entries gathered so far.
				errcount++;
				if (errcount > 20) { return mapMsg; }
			}
		}

		return mapMsg;
	}
}
