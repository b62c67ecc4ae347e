package jp.belladex.uenda0;

/**
 * Windows 以外で pwd を実行し、カレントディレクトリを返す。
 */
public class PwdLinuxCmd {

	public String getCurrentDirectory() {
		return PwdCheck.run(new ProcessBuilder("pwd"));
	}

}
