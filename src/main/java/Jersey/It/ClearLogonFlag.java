/*
 * Sends a "clearlogonflag" command built by XtunesGet.UrlStrings and run by RunProcess, then reads
 * the reply as JSON through JsonHashMap. The method returns true only when the reply starts with
 * "{" and its "status" key is the text "true". A null reply, a non-JSON reply or one without a
 * status gives false.
 */
package Jersey.It;

import Jersey.Jsons.JsonHashMap;

import java.util.HashMap;

import jp.belladex.uenda0.Msgf1;

public class ClearLogonFlag {
  private String decodedResult = null;
  JsonHashMap JHM = new JsonHashMap();
  Msgf1 mf1 = new Msgf1();
  XtunesGet XG = new XtunesGet();

  public boolean clearLogonflag(String emailL, String nicknameL, String passwordL, String authkey){
    boolean str=false;decodedResult=null;
    String[] sndstr=new String[2];
    String command="clearlogonflag";
    String param="";
    sndstr = XG.UrlStrings(mf1.selfLine("clearLogonflag "),command,param,emailL,nicknameL, authkey);
    String resultsrt=XG.RunProcess(sndstr, command);
    if(resultsrt != null) {
      String status="";
      HashMap<String, String> mapMsg = new HashMap<String, String>();
          // Replies of one character, or ones not opening with "{" such as an HTML error page, are
          // not parsed and leave the result false.
          if (resultsrt != null && resultsrt.length() > 1 && resultsrt.substring(0, 1).equals("{")) {
            mapMsg = JHM.get(mf1.selfLine(""), resultsrt);
              if (mapMsg.get("status") != null)
                status = mapMsg.get("status");
              else
                status = "false";
              if (status.equals("true")) {
                  str = true;
              }           
          }    
      }
  
    return str;}
}
