package jp.belladex.uenda0;

import DradaTix.MyApp;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class CheckJava {
	
	private String  cmdline = "java --version";
	private String  chkStr = "openjdk ";
	private String	version= "none";
	private boolean	stat = false;
	PlayWav snd = new PlayWav();
	
    /**
     * Returns the seven characters after "openjdk " on the first output line, the last version
     * found (initially "none") when there is no output or no "openjdk " on it, or the collected
     * output after an exception.
     */
    public String checkInstalled(int ver) {

		ProcessBuilder processBuilder = null;

		// choose the command form for the operating system
		if (MyApp.is_strOSwin) {
			processBuilder = new ProcessBuilder( "cmd.exe", "/c", cmdline );
		} else {
			List<String> cmd = new ArrayList<String>();
			cmd.add("java");
			cmd.add("--version");
			processBuilder = new ProcessBuilder(cmd);
		}

		// Merging stderr means version text on either stream is read.
		processBuilder.redirectErrorStream(true);

		StringBuilder output = new StringBuilder();
		try {
			Process process = processBuilder.start();

			try ( BufferedReader reader = new BufferedReader(
					new InputStreamReader( process.getInputStream(), Charset.forName( "MS932" ) ) ) ) {
				String line;
				// the version number follows "openjdk " on the first line
				if ((line = reader.readLine()) != null && line.indexOf(chkStr) > -1) {
					output.append(line).append(System.lineSeparator());
					// Example: "openjdk 21.0.2 ..." gives "21.0.2 "; a first line too short throws
					// and ends in the catch.
					String wver = line.substring(line.indexOf(chkStr) + chkStr.length(),
							 					 line.indexOf(chkStr) + chkStr.length() + 7);
					version	= wver;
					stat = true;
				}
			}
			if (!stat) {
				snd.playWav("/media/chord.wav");
			}
			return version;
		} catch (Exception e) {
			e.printStackTrace();
			return output.toString();
		}
    }
}
