package jp.belladex.uenda0;

import gl.PBank0;

public class Appearance {
	public static boolean alivef	= true;

	public Msgf1 mf1 = new Msgf1();
	// true when the given host is part of the default server name
	public boolean check(String host) {
		boolean retf = false;
		if (PBank0.defaultServer.indexOf(host) > -1)  {
			retf = true;
		} else {
			retf = false;
		}
		return retf;
	}

} // End Application
