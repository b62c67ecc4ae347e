/*
 * Logs the user off the server. logoffFromServer sends a "logout" command through XtunesGet and
 * turns the reply into a true/false result plus a message shown with PrimaryController.setMessage,
 * while prelogoff sends "prelogout" and ignores the reply. A JSON reply is read for "message" and
 * "status". An HTML reply with a <title> yields its title as an error message prefixed with "*",
 * and a reply of one character or less yields a "*"-prefixed placeholder. The message and status
 * fields live on the instance, so a later JSON reply without "status" is judged by the status kept
 * from an earlier call.
 */
package Jersey.It;

import DradaTix.PrimaryController;

import Jersey.Jsons.JsonHashMap;

import gl.MBank0;
import gl.PBank0;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import jp.belladex.uenda0.Msgf1;

public class LogOffFromServer {
  private String message=null;private String msgField=null; 
  private String status=null;  
  Msgf1 mf1 = new Msgf1();  
  JsonHashMap JHM = new JsonHashMap(); 
  XtunesGet XG = new XtunesGet();
  MBank0 mbank=new MBank0();
  PBank0 pbank=new PBank0();

// <editor-fold desc="logoffFromServer">
  public boolean logoffFromServer(String emailL, String nicknameL, String passwordL, String authkey){
    // Starting at true means a null reply from RunProcess counts as a successful logout, and no
    // message is shown for it.
    boolean str=true;
    String[] sndstr=new String[2];
    String command="logout";
    String param="";
    sndstr = XG.UrlStrings(mf1.selfLine("LogOffFromServer "),command,param,emailL,nicknameL, authkey);
    String msgtitle="<title>";
    String resultsrt=XG.RunProcess(sndstr, command);
    if(resultsrt != null) {
        HashMap<String, String> mapMsg = new HashMap<String, String>();
          if (resultsrt != null && resultsrt.length() > 1 ) {
            if ( resultsrt.substring(0, 1).equals("{")) {
              mapMsg = JHM.get(mf1.selfLine(""), resultsrt);
              if (mapMsg.get("message") != null)
                message = mapMsg.get("message");
                else
                message = "";
              // Only the exact text "false" fails the logout; a status of any other value leaves
              // the result true.
              if (mapMsg.get("status") != null) status = mapMsg.get("status");
              str = true;
              if (status != null && status.equals("false"))
                str = false;

                if (!str && !message.equals(""))
                  if (message.substring(0, 1).equals("/") || message.substring(0, 1).equals("*"))
                    str = false;

            } else if (resultsrt.indexOf(msgtitle)>=0) {
              // Seven is the length of "<title>", so the text between the title tags is taken and
              // then passed to XG.separateMessage with XG.region.
              message=resultsrt.substring(resultsrt.indexOf("<title>")+7, resultsrt.indexOf("</title>"));
              message=XG.separateMessage(message, XG.region);
              message="*"+message;
              str=false;
            }
          }else {
            if(msgField!=null) {
              message=msgField;
            }else {
              message="???";
            }
            message="*"+message;
            str=false;
          }
          if(message!=null)
            try {
              // URLDecoder turns percent escapes back into characters and "+" into spaces, so a
              // URL-encoded message reaches the UI readable.
              PrimaryController.setMessage(URLDecoder.decode(message, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
    System.out.println(Msgf1.print( String.format("UnsupportedEncodingException e : %s", e)));
              PrimaryController.setMessage(message);		//デコードできない "%" はそのまま
            }
  }
    return str;}
    // </editor-fold>
// <editor-fold desc="prelogoff">
  public boolean prelogoff(String emailL, String nicknameL, String passwordL, String authkey) {
  boolean str=true;
String[] sndstr=new String[2];
String command="prelogout";
String param="";
sndstr = XG.UrlStrings(mf1.selfLine("prelogoff "),command,param,emailL,nicknameL, authkey);
    // The reply is discarded, so prelogoff reports true whatever the server answers.
    XG.RunProcess(sndstr, command);
  
    return true;}
  // </editor-fold>
}
