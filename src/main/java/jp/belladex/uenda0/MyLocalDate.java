/*
 * Returns today's date, or, when PBank0.fackDate is set, that value with hyphens removed and
 * parsed as yyyyMMdd, so both yyyy-MM-dd and yyyyMMdd forms are accepted.
 */
package jp.belladex.uenda0;

import gl.PBank0;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class MyLocalDate {
	
	public MyLocalDate() {}
	
	public LocalDate now() {
		if(PBank0.fackDate == null) {
			return LocalDate.now();
		}
		return LocalDate.parse(PBank0.fackDate.replace("-",""), DateTimeFormatter.ofPattern("yyyyMMdd"));
	}
	

}
