/*
 * Builds log lines prefixed with the caller's simple class name, method, a timestamp and the
 * caller's line number. It also returns the caller's line number with a prefix.
 */
package jp.belladex.uenda0;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class Msgf1 {
	public Msgf1 () {
	}

	public static String print(String message) {
		boolean alivef = true;

		// The pattern holds only day of month and time, with no month or year.
		DateTimeFormatter formatterNowTime = DateTimeFormatter.ofPattern( "dd.HH:mm:ss.SSS" ) ;
		String tNow = formatterNowTime.format(LocalDateTime.now());
		
		String retstr = null;
				
		// st[0] is this method and st[1] its caller. A call from CreatePayConfigOrg.createPassFile
		// gives "[CreatePayConfigOrg.createPassFile][dd.HH:mm:ss.SSS]<line>: message".
		StackTraceElement[] st = new Throwable().getStackTrace();
	    String methodName = st[1].getMethodName();
	    String className = st[1].getClassName();
	    int line = st[1].getLineNumber();
	    String className0 = className.substring(className.lastIndexOf(".") + 1);
	    if(alivef) {
	   		retstr = "["+ className0 +"." + methodName +"]["+tNow+"]" + line + ": " + message;	    	
	    } else {
	   		retstr = message;
	    }
		return retstr;
	}

	/**
	 * Returns Localf followed by the line number of the call site.
	 */
	public String selfLine(String Localf) {
		StackTraceElement[] st = new Throwable().getStackTrace();
		return Localf + String.valueOf(st[1].getLineNumber());
	}

}
