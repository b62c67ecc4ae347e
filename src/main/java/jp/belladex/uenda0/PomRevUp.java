/*
 * Reads and rewrites the value of one element in a pom-style XML file, looking only at lines
 * before the first "<dependencies>" line. checkRevision returns the value of the first matching
 * tag. update calls replace, which rewrites every matching line and writes the file back. The
 * static revision is shared by all instances and set to "00" when the file is missing or the tag
 * is not found.
 */
package jp.belladex.uenda0;

import gl.PBank0;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class PomRevUp {

	private String pomFileName;

	public PomRevUp(String pomFileName) {
		this.pomFileName = pomFileName;
	}

	public static boolean alivef = true;

	static String dirxmlPath = "";
	public static String fileSeparator = null;
	static String revision = "0";

	Msgf1 mf1 = new Msgf1();
	WinMacFile wmf = new WinMacFile();	
	GetWord GW = new GetWord();

	/**
	 * Returns newWord when the file exists, because replace always returns it, and "00" otherwise.
	 */
	public String update(String position, String newWord) {

	    if(PBank0.is_strOSwin) {
			fileSeparator = "\\";
	    } else {
			fileSeparator = "/";
	    }

		String sourceFile = pomFileName;
		if(new File(sourceFile).exists()) {
			revision = replace(position, newWord);//<revision>4</revision>
		} else {
			revision = "00";
		}
		return revision;
	}
	
	public String checkRevision(String place) {
		revision = "00";
		if(new File(pomFileName).exists()) {
			File filePath = new File(pomFileName);
			String str0 = null;
			try {
				String contents = Files.readString(filePath.toPath());
				// Splits on LF or CRLF, so both line-ending styles are handled.
				String[] lines = contents.split("\\r?\\n");
				for(int i=0; i<lines.length; i++) {
					str0 = lines[i];
					// The scan stops at "<dependencies>", so tags inside dependency entries are
					// never matched. For place "revision", "<revision>4</revision>" yields "4".
					if(str0.indexOf("<dependencies>") != -1) {
						break;
					}
					if(str0.indexOf("<"+place+">") != -1) {	
						revision = GW.getword(str0);
						break;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}			
		}
		return revision;
	}

	// rewrites the value of <place> in the lines before <dependencies>
	public String replace(String place, String newWord) {
		boolean abortflag = false;
		String modifiedContent = "";

		String str0 = null;
		File filePath = new File(pomFileName);
		try {
			String contents = Files.readString(filePath.toPath());
			String[] lines = contents.split("\\r?\\n");
			for(int i=0; i<lines.length; i++) {
				str0 = lines[i];
				if(str0.indexOf("<dependencies>") != -1) {
					abortflag = true;
				}
				if(!abortflag) {
					if(str0.indexOf("<"+place+">") != -1) {
						// The whole line is replaced and re-indented with two tabs. Any other text
						// on that line is dropped.
						lines[i] = "\t\t<"+place+">"+newWord+"</"+place+">";
					}
				}
				// Lines are rejoined with "\n" only, so CRLF files are written back with LF
				// endings, and a final newline is added.
				modifiedContent += lines[i] + "\n";
			}
	        // Files.write without options truncates and replaces the existing file.
	        Files.write(filePath.toPath(), modifiedContent.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
        return newWord;
	}
}
