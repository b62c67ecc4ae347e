/*
 * Keeps the start-up language in a small XML file named by genreName and exchanges it with
 * PBank0.bootLanguage, with two locations. createPassFile, existcheck and localLoad use
 * wmf.plusUserDesktop(genreName), while save and deletePassFile use the wmf.plusUserHome("")
 * prefix plus genreName. load calls localLoad, copies the result into PBank0.bootLanguage and
 * returns 0, 1 or 2. The static localbootLanguage is shared by all instances and is separate from
 * the one in CreateGenreConfig.
 */
package jp.belladex.uenda0;

import gl.PBank0;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

public class CreateGenreConfig0 {
	private String genreName;
	private static String localbootLanguage = null;
	public CreateGenreConfig0(String genreName) {
		this.genreName = genreName;
	}

	public static Msgf1 mf1 = new Msgf1();
	WinMacFile wmf = new WinMacFile();
	PBank0 pbank = new PBank0();

	/**
	 * Writes PBank0.bootLanguage to the desktop path, first forcing Japan and genre 0 when nothing
	 * has been loaded. It returns true even if writing fails.
	 */
	public Boolean createPassFile() {
	Boolean stat = true;
	String userTmpHome = null;
	String pathstr = genreName;
	userTmpHome = wmf.plusUserHome("");
	
		if (localbootLanguage == null) {
			localbootLanguage = "Japan";
			PBank0.bootLanguage = "Japan";
			PBank0.genre = 0;
		}

		Path sourcePath = Paths.get(wmf.plusUserDesktop(pathstr));
		String path0=userTmpHome;
		Path folderPath = Paths.get(path0);

		// create the folder if it does not exist
		if(!Files.exists(folderPath)) {
			// mkdir creates one level only. The folder checked is the home prefix, not the folder
			// of the desktop path written below.
			File newdir = new File(path0);
			newdir.mkdir();
		}

		String[] stp = {"language"};
		Path xmlPath = sourcePath;

		String sp0="", sp2="  ";
		// After the declaration the file holds <Property>, then "  <language>Japan</language>"
		// with a comment listing the choices, then </Property>. localLoad and getword expect this
		// layout.
		try (BufferedWriter writer = Files.newBufferedWriter(xmlPath, StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.WRITE)) {
			writer.write(String.format("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n"));
			writer.write(String.format("%s<%s\n", sp0, "Property>"));
			writer.write(String.format("%s<%s>%s</%s>   <!-- 'Japan', 'England', 'China' -->\n", sp2, stp[0], PBank0.bootLanguage, stp[0]));
			writer.write(String.format("%s</%s\n", sp0, "Property>"));
			writer.flush();
			writer.close();
		} catch (Exception e) {
			 System.out.println(mf1.print(String.format("IOException e : " + e)));
		}
		return stat;
	}

	/**
	 * Deletes the copy under the home prefix, not the desktop file that existcheck and localLoad
	 * use. Returns true when the home copy is absent afterwards, including when it never existed.
	 */
	public Boolean deletePassFile() {
		Boolean stat = true;
		String userTmpHome = null;
		userTmpHome = wmf.plusUserHome("");

		String pathstr = genreName;
		File sourcePath = new File(userTmpHome + pathstr);
		sourcePath.delete();

		if (sourcePath.exists()) { stat = false; }
		return stat;
	}

	public boolean existcheck() {
		boolean stf = false;
		String pathstr = genreName;
		File sourcePath = new File(wmf.plusUserDesktop(pathstr));
		if (sourcePath.exists()) { stf = true; }
		return stf;
	}

	/**
	 * Language text other than the three known names stays in PBank0.bootLanguage, while the index
	 * stays 0. A file holding England gives 1.
	 */
	public int load() {
		localLoad();

		int genre=0;
		// fall back to "Japan" when no language was read from the file
		if(localbootLanguage != null) {
			if(localbootLanguage.equals("")) {
				PBank0.bootLanguage = "Japan";
			} else {
				PBank0.bootLanguage = localbootLanguage;
			}
		} else {
			PBank0.bootLanguage = "Japan";
		}
		if(PBank0.bootLanguage.equals("Japan"))   {genre = 0;}
		if(PBank0.bootLanguage.equals("England")) {genre = 1;}
		if(PBank0.bootLanguage.equals("China"))   {genre = 2;}

		return genre; // 0(Japanese), 1(English) , 2(Chinese)
	}

	/**
	 * Writes under the home prefix rather than the desktop path that localLoad reads. A genre
	 * outside 0 to 2 leaves PBank0.bootLanguage unchanged.
	 */
	public void save(int genre) {
		String userTmpHome = null;
		userTmpHome = wmf.plusUserHome("");
		if (genre == 0)      {
			PBank0.bootLanguage = "Japan";
		} else if (genre == 1) {
			PBank0.bootLanguage = "England";
		} else if (genre == 2) {
			PBank0.bootLanguage = "China";
		}

		String[] stp = {"language"};
		String pathstr = genreName;

		File sourcePath = new File(userTmpHome + pathstr);
		Path xmlPath = Paths.get(userTmpHome + pathstr);

		String sp0="", sp2="  ";
		// remove the old file before writing
		if (sourcePath.exists()) { sourcePath.delete(); }
		// The old file is deleted first because CREATE and WRITE without TRUNCATE_EXISTING would
		// keep the tail of a longer old file.
		try (BufferedWriter writer = Files.newBufferedWriter(xmlPath, StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.WRITE)) {
			writer.write(String.format("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n"));
			writer.write(String.format("%s<%s\n", sp0, "Property>"));
			writer.write(String.format("%s<%s>%s</%s>   <!-- 'Japan', 'England', 'China' -->\n", sp2, stp[0], PBank0.bootLanguage, stp[0]));
			writer.write(String.format("%s</%s\n", sp0, "Property>"));
			writer.flush();
			writer.close();
		} catch (Exception e) {
			 System.out.println(mf1.print(String.format("IOException e : " + e)));
		}
	}

	/**
	 * Reads the desktop copy. A missing file resets localbootLanguage to null, while a file
	 * without a language line keeps the earlier value.
	 */
	public void localLoad() {
		String pathstr = genreName;
		File sourcePath = new File(wmf.plusUserDesktop(pathstr));
		Path xmlPath = Paths.get(wmf.plusUserDesktop(pathstr));
		if (existcheck()) {
			String[] stp = {"<language>"};
			try (BufferedReader reader = Files.newBufferedReader(xmlPath, StandardCharsets.UTF_8)) {
				String str0="";
				while ((str0 = reader.readLine()) != null) {
					if (str0.indexOf("<Property>") >= 0) {
						for(int k=0; k < stp.length; k++ ) {
							str0 = reader.readLine();
							int indexL = -1;
							for(int i=0; i < stp.length; i++ ) {
								if(str0 == null) { // truncated file: delete it and stop reading
									reader.close(); 
									sourcePath.delete();
									k=stp.length; // ends the outer for loop
									break;	
								}
								// indexOf finds <language> anywhere in the line, so indentation
								// before the tag does not matter.
								indexL = str0.indexOf(stp[i]);
								if(indexL != -1){
									switch(i){
										case 0: {localbootLanguage = getword(str0);break;}
										default:break;
									}
								}
							}
						}
					}
				}
			} catch (IOException e) {
				System.err.println(mf1.print(String.format("IOException e : " + e)));
			}
		} else {
			localbootLanguage = null;
		}
	}

	// returns the text between the first '>' and the next '<', skipping a trailing comment
	public String getword(String str) {
		// For "<language>China</language>" there is no comment, so index2 is the last '<', which
		// is the start of </language>, and the result is China. With a trailing comment, the first
		// '<' after the opening tag is used instead.
		int indexL = str.indexOf(">");
		int index2 = 0;
		if(str.indexOf("<!--") < 0){
			index2 = str.lastIndexOf("<");
		} else {
			String str2 = str.substring(indexL+1);
			index2 = str2.indexOf("<") + indexL + 1;
		}
		String resultstr = str.substring(indexL+1, index2);
		return resultstr;
	}

}
