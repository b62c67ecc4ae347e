/*
 * Runs a command, through cmd.exe /c or any ProcessBuilder handed to run, and returns its stdout
 * and stderr together as text with one newline per line read.
 */
package jp.belladex.uenda0;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Windows で cmd.exe /c からコマンドを実行し、その出力を返す。
 */
public class PwdCheck {

	public String executeCommand(String command) {
		return run(new ProcessBuilder("cmd.exe", "/c", command));
	}

	//コマンドの出力を行ごとに集める
	static String run(ProcessBuilder pb) {
		StringBuilder output = new StringBuilder();
		try {
			// Merging stderr into stdout lets one reader drain both streams, so the child cannot
			// stall on a full error pipe.
			Process process = pb.redirectErrorStream(true).start();
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
				String line;
				while ((line = reader.readLine()) != null) {
					output.append(line).append("\n");
				}
			}
			process.waitFor();
		} catch (Exception e) {
			System.out.println(Msgf1.print(String.format("%s : %s", pb.command(), e)));
		}
		// On any failure, whatever was gathered so far is returned, which may be empty.
		return output.toString();
	}

}
