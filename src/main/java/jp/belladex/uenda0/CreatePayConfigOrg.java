/*
 * Keeps a user's email, password and nickname in a small XML-style text file whose path is the
 * string from wmf.plusUserHome("") followed by the name given to the constructor. createPassFile
 * and save write that file. load reads it back line by line into fields of this instance's PBank0
 * object. existcheck and deletePassFile test for the file and remove it. Each method rebuilds the
 * path from securityName, so all of them point at the same file as long as plusUserHome returns
 * the same prefix. None of the methods reads its is_strOSwin argument.
 */
package jp.belladex.uenda0;

import gl.MBank0;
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

public class CreatePayConfigOrg {

	/**
	 * File name joined to the home prefix by plain string concatenation, so any separator between
	 * the two must come from one of them.
	 */
	private String securityName;
	public CreatePayConfigOrg(String securityName) {
		this.securityName = securityName;
	}

	public static boolean alivef = true;

	public static Msgf1 mf1 = new Msgf1();

	WinMacFile wmf = new WinMacFile();	

	MBank0 mbank = new MBank0();
	PBank0 pbank = new PBank0();

	public Boolean createPassFile(String candidate_password, String emailL, String nicknameL){
		Boolean stat = true;

		String userTmpHome = null;
		String pathstr = securityName;
		userTmpHome = wmf.plusUserHome("");

		// sourcePath is the data file (home + name), while folderPath is only the home prefix.
		Path sourcePath = Paths.get(userTmpHome + pathstr);
		String path0 = userTmpHome; 
		Path folderPath = Paths.get(path0);
		
		//フォルダー作成
		if (!Files.exists(folderPath)) {
			File newdir = new File(path0);
			newdir.mkdir();
		}
		
		Path xmlPath = sourcePath;
		
		String sp0 = ""; 
		String sp2 = "  ";
		try (
			    BufferedWriter writer = Files.newBufferedWriter(
			    		xmlPath,
			        StandardCharsets.UTF_8,
			        StandardOpenOption.CREATE,
			        StandardOpenOption.WRITE
			    );
			) {
			   writer.write(String.format("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n"));
			    // "<" plus "Property>" yields the line "<Property>". load looks for this marker
			    // before it reads the three field lines.
			    writer.write(String.format("%s<%s\n", sp0, "Property>"));
			    writer.write(String.format("%s<%s>%s</%s>\n", sp2, "email", emailL, "email"));
			    writer.write(String.format("%s<%s>%s</%s>\n", sp2, "password", candidate_password, "password"));
			    writer.write(String.format("%s<%s>%s</%s>\n", sp2, "nickname", nicknameL, "nickname"));
			    writer.write(String.format("%s</%s\n", sp0, "Property>"));
			    writer.close();
		} catch (Exception e) {
			// Any failure to open or write makes the method return false, after a message prefixed
			// by Msgf1.print is printed.
			stat = false;
	        System.out.println(Msgf1.print(String.format("Exception e : " + e)));
		}


		return stat;
	}

	/**
	 * Returns true whenever the file is absent after the delete attempt, including when it never
	 * existed.
	 */
	public Boolean deletePassFile(boolean is_strOSwin){
		Boolean stat = true;
		
		String userTmpHome = null;
		userTmpHome = wmf.plusUserHome("");

		String pathstr = securityName ;
		File sourcePath = new File(userTmpHome + pathstr);        
        sourcePath.delete();
        
        if (sourcePath.exists()) {
        	stat = false;
        }
        
		return stat;
	}
	
	public boolean existcheck(boolean is_strOSwin) {
		boolean stf = false;
		
		String userTmpHome = null;
		userTmpHome = wmf.plusUserHome("");

		String pathstr = securityName ;
		File sourcePath = new File(userTmpHome + pathstr);        
        
        if (sourcePath.exists()) {
        	stf = true;
        }
        
		return stf;
	}
	
	/**
	 * Finds the line containing "<Property>" and then reads the next three lines. Each of those
	 * lines is checked against all three tags, so the field order inside the block does not
	 * matter. Matched values go into pbank. A missing file raises an IOException, which is
	 * printed, and pbank is left unchanged. The line argument is not used.
	 */
	public void load(String line, boolean is_strOSwin) {
		String userTmpHome = null;

		userTmpHome = wmf.plusUserHome("");

		
		String pathstr = securityName;
		File sourcePath = new File(userTmpHome + pathstr);
        Path xmlPath = Paths.get(userTmpHome + pathstr);
		
		String str0 = "";
        try (
        	    BufferedReader reader = Files.newBufferedReader(xmlPath, StandardCharsets.UTF_8);
        	) {
        		String wemail = null;
        		String[] em = null;
        		String wpassword = null;
        		String wnickname = null;
        		String[] stp = {"<email>","<password>","<nickname>"};
        		while ((str0 = reader.readLine()) != null) {
        			if(str0.indexOf("<Property>") >= 0) {
        	        	for(int k=0; k<stp.length; k++) {
            				str0 = reader.readLine();
            		        int indexL = -1;
            		        parent:
            		        for(int i=0; i<stp.length; i++) {
            		        	// The file ended right after the marker, so the file is treated as
            		        	// incomplete. The reader is closed and the file deleted. Setting k
            		        	// past the end and breaking the labelled loop leaves both inner
            		        	// loops.
            		        	if (str0 == null)    {
            		        		reader.close();
            		        		sourcePath.delete();
            		        		k = stp.length;
            		        		break parent;
            		        	}
                    		    indexL = str0.indexOf(stp[i]);
                    		    if (indexL != -1) {
	            		    	    switch (i) {
		            		    	  case 0:
        		            		    wemail = getword(str0);
        		            		    em = wemail.split("@");
            		            		if(em.length==2){
            		            			pbank.email = wemail;
            		            		}
		            		    	    break;
		            		    	  case 1:
            		            		wpassword = getword(str0);
            		            		pbank.myPass = wpassword;
		            		    	    break;
		            		    	  case 2:
            		            		wnickname = getword(str0);
            		            		pbank.nickname = wnickname;
		            		    	    break;
		            		    	  default:
		            		    	    break;
		            		    	}
                    		  }
            		        }
        	        	}
            		}
        		}
        
        	} catch (IOException e) {
        		System.err.println(Msgf1.print(String.format("IOException e : " + e)));
        	}


	}
	
	/**
	 * Deletes any existing file first, then writes the header, the Property block and the fields
	 * in UTF-8. Errors are printed and not returned.
	 */
	public void save(boolean is_strOSwin, String email, String password, String nickname) {
		String userTmpHome = null;

		userTmpHome = wmf.plusUserHome("");
		
		String pathstr = securityName ;
		File sourcePath = new File(userTmpHome + pathstr);        
        Path xmlPath = Paths.get(userTmpHome + pathstr);
		
		String sp0 = ""; 
		String sp2 = "  ";
		
        if( sourcePath.exists() ) {
        	sourcePath.delete();
        }

		
		BufferedWriter writer;
		// A nickname that contains "@" is saved as "Invalid".
		if(nickname != null && nickname.indexOf("@") > -1){nickname = "Invalid";}
		try {
			writer = Files.newBufferedWriter(
				    xmlPath,
				    StandardCharsets.UTF_8,
				    StandardOpenOption.CREATE,
				    StandardOpenOption.WRITE
				);
			writer.write(String.format("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n"));
		    writer.write(String.format("%s<%s\n", sp0, "Property>"));
			// The email line is written only when the value contains "@". Otherwise the block
			// holds just password and nickname.
			if(email.indexOf("@") >= 0) {
			    writer.write(String.format("%s<%s>%s</%s>\n", sp2, "email", email, "email"));			
			}
		    writer.write(String.format("%s<%s>%s</%s>\n", sp2, "password", password, "password"));
		    writer.write(String.format("%s<%s>%s</%s>\n", sp2, "nickname", nickname, "nickname"));
		    writer.write(String.format("%s</%s\n", sp0, "Property>"));
		    writer.flush();
		    writer.close();
		}
		catch (Exception e) {
        	System.out.println(Msgf1.print(String.format("IOException e : " + e)));
		}
		
	}
	
	public String getword(String str) {
	    int indexL = str.indexOf(">");
	    int index2 = 0;
	    if (str.indexOf("<!--") < 0) {
		    index2 = str.lastIndexOf("<");
	    } else {
	    	String str2 = str.substring(indexL+1);
		    index2 = str2.indexOf("<") + indexL + 1;
	    }
	    String resultstr = str.substring(indexL+1, index2);
	
	    return resultstr;
	}

}
