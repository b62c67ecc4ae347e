/*
 * Logs the current user off through LogOffFromServer, taking email, nickname, password and authkey
 * from PBank0 rather than from the emailL argument. A successful logoff clears PBank0.is_login and
 * sets PBank0.defaultServer to "unknown", after which LogintoServer.preLogin fails until a server
 * is set again. A failure leaves both unchanged and returns false.
 */
package Jersey.It;

import DradaTix.PrimaryController;

import gl.PBank0;

import jp.belladex.uenda0.Msgf1;
import jp.belladex.uenda0.PlayWav;

public class Logoff{
  private String message=null; 
  PlayWav snd=new PlayWav();
  LogOffFromServer LOFS=new LogOffFromServer();
  public static Msgf1 mf1=new Msgf1();
    PBank0 pbank=new PBank0();
// <editor-fold desc="・email,nickname,logoff">
 public boolean logoff(String emailL) {
   boolean stf=false;
  
   stf=LOFS.logoffFromServer(PBank0.email,PBank0.nickname,PBank0.myPass,PBank0.authkey);
    if(stf) {
      PBank0.is_login=false;
            PBank0.defaultServer="unknown";
    }else if (message != null) {
          if(message.substring(1,2).equals("S"))
            PrimaryController.instance.guideMes.setText(String.format("%s",message.substring(17)+"\n"));
          else
            PrimaryController.instance.guideMes.setText(String.format("%s : %s",mf1.selfLine("L"),message.substring(1)+"\n")); 
          if(message.indexOf("[LogoutErr]") > -1){
    System.out.println(Msgf1.print(String.format("chord.wav ==> %s",message)));     snd.playWav("/media/chord.wav");}
        }   
  if(stf)
    PBank0.is_login=false;    
  return stf;}
// </editor-fold>
}
