/*
 * Loads a list of file extensions, one per line, into a list the caller supplies. When the given
 * file is unreadable, read writes a default list to extensionsList.conf on the desktop, plays a
 * sound and appends two guide messages. It then reads the file only if it is now readable. save
 * replaces a file with UTF-8 text.
 */
package jp.belladex.uenda0;

import DradaTix.MyApp;
import DradaTix.PrimaryController;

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

public class FileExtensions {
	
	public FileExtensions (){
	}

	/**
	 * Indexed by MyApp.genre, so genre must be 0, 1 or 2.
	 */
	final String[] mesNotFound = {
			"\u30d5\u30a1\u30a4\u30eb\u304c\u3042\u308a\u307e\u305b\u3093\u3002",
			"The file does not exist.",
			"\u6587\u4ef6\u4e0d\u5b58\u5728\u3002"
			};

	
	Msgf1 mf1 = new Msgf1();
	WinMacFile wmf = new WinMacFile();	
	PBank0 pbank = new PBank0();

	PlayWav snd = new PlayWav();


	public boolean read(boolean is_strOSwin, String dfile, List<String> stocks) {
		String str = null;
	    
	    File mfile = new File(dfile);
	    // The default is always written to the desktop extensionsList.conf. If dfile names another
	    // path, the later readability check still fails and read returns false.
	    if(!mfile.canRead()) {
	    	{
	    		String contents;
	    		// Five lines, each ending in a newline, so reading this file back adds exactly
	    		// five entries: txt, html, java, h and c.
	    		contents = "txt\nhtml\njava\nh\nc\n";
	    		save(MyApp.is_strOSwin, wmf.plusUserDesktop("extensionsList.conf"), contents);
	    	}
	    	snd.playWav("/media/chord.wav");
	        PrimaryController.instance.guideMes.appendText("\u691c\u7d22\u5bfe\u8c61\u3092\u30d5\u30a3\u30eb\u30bf\u30ea\u30f3\u30b0\u3067\u304d\u308b\u3001\u30d5\u30a1\u30a4\u30eb\u62e1\u5f35\u5b50\u3092\u8a18\u8ff0\u3057\u305f "+ mesNotFound[MyApp.genre] +"\n");
	        PrimaryController.instance.guideMes.appendText("default \u3067\u4f5c\u6210\u3057\u307e\u3057\u305f\u3002\u3054\u4f7f\u7528\u74b0\u5883\u306b\u5408\u3046\u3088\u3046\u306b\u5909\u66f4\u3057\u3066\u304a\u4f7f\u3044\u4e0b\u3055\u3044\u3002 \n");
	    }
	    // canRead queries the filesystem again, so a default file just created at dfile is read on
	    // the same call.
	    if(mfile.canRead()) {
	    	InputStream inputstream = null;
	    	Reader reader = null;
	    	BufferedReader bufferedreader = null;
	    	try{
	    		inputstream = new FileInputStream(mfile);
	    		// Decoding follows the OS flag (MS932 on Windows), while save writes UTF-8.
	    		if(is_strOSwin) {
	    	        reader = new InputStreamReader(inputstream, "MS932");
	    	    } else {
	    	        reader = new InputStreamReader(inputstream, "UTF-8");
	    	    }
	    		bufferedreader = new BufferedReader(reader);
	    	    // Every line is appended to stocks, blank ones included. Entries already in the
	    	    // list are kept.
	    	    while((str = bufferedreader.readLine()) != null) {
	    	    	stocks.add(str);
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
	 * Deletes any existing file, then writes content in UTF-8. Returns false when opening or
	 * writing throws. is_strOSwin is not read.
	 */
	public boolean save(boolean is_strOSwin, String dfile, String content) {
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
			   writer.write(content);
			    writer.close();
		} catch (Exception e) {
			stat = false;
	        System.out.println(Msgf1.print(String.format("Exception e : " + e)));
		}
		
	    
		return stat;

	}


}
