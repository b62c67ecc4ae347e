/*
 * Loads holder entries, one per line, into a list the caller supplies. Both read and save use
 * UTF-8. When the path contains "holderList.conf" and cannot be read, read first creates the
 * desktop holderList.conf with a single newline. It then reads the file if it is readable and
 * returns false if not.
 */
package jp.belladex.uenda0;

import DradaTix.MyApp;

import gl.PBank0;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.List;

public class FileHolders {
	
	public FileHolders (){
	}

	final String[] mesNotFound = {
			"\u30d5\u30a1\u30a4\u30eb\u304c\u3042\u308a\u307e\u305b\u3093\u3002",
			"The file does not exist.",
			"\u6587\u4ef6\u4e0d\u5b58\u5728\u3002"
			};

	
	Msgf1 mf1 = new Msgf1();
	WinMacFile wmf = new WinMacFile();	
	PBank0 pbank = new PBank0();

	PlayWav snd = new PlayWav();


	public boolean read(boolean is_strOSwin, String dfile, List<String> holders) {
		String str = null;
	    
	    File mfile = new File(dfile);
	    // Auto-creation applies only to paths that contain "holderList.conf". Any other unreadable
	    // path returns false.
	    if(dfile.indexOf("holderList.conf") > -1) {
	    	if(!mfile.canRead()) {
	    		// A file holding just "\n" reads back as one empty entry, so a fresh file adds one
	    		// "" to holders.
	    		save(MyApp.is_strOSwin, wmf.plusUserDesktop("holderList.conf"), "\n");
	    	}
	    }
	    if(mfile.canRead()) {
	    	InputStream inputstream = null;
	    	Reader reader = null;
	    	BufferedReader bufferedreader = null;
	    	try{
	    		inputstream = new FileInputStream(mfile);
	    		if(is_strOSwin) {
	    	        reader = new InputStreamReader(inputstream, "UTF-8");		//save は UTF-8 で書く
	    	    } else {
	    	        reader = new InputStreamReader(inputstream, "UTF-8");
	    	    }
	    		bufferedreader = new BufferedReader(reader);
	    	    // Lines are appended in file order, blank lines included. Existing list entries
	    	    // stay.
	    	    while((str = bufferedreader.readLine()) != null) {
	    	    	holders.add(str);
	    		}
	    	    bufferedreader.close();
	    	    reader.close();
	    	    inputstream.close();
	    	} catch(Exception e) {
	    		// Any read error is rethrown unchecked.
	    		throw new RuntimeException(e);
	    	}
	    } else {
	    	return false;
	    }
	    return true;
	}
	

	/**
	 * Deletes any existing file, then writes contents in UTF-8. Returns false on a write error,
	 * after printing it. is_strOSwin is not read.
	 */
	public boolean save(boolean is_strOSwin, String dfile, String contents) {
		Boolean stat = true;
		
		Path sourcePath = Paths.get(dfile);
		
		if(sourcePath.toFile().exists()) {
			(sourcePath.toFile()).delete();			
		}
		
		Path xmlPath = sourcePath;
		try (
			    BufferedWriter writer = Files.newBufferedWriter(
			    		xmlPath,
			        StandardCharsets.UTF_8,
			        StandardOpenOption.CREATE,
			        StandardOpenOption.WRITE
			    );
			) {
			   writer.write(contents);
			    writer.close();
		} catch (Exception e) {
			stat = false;
	        System.out.println(Msgf1.print(String.format("Exception e : " + e)));
		}
		
	    
		return stat;

	}

}
