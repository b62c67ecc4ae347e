/*
 * Handles the login exchange with the authentication server. preLogin sends "prelogin" via
 * XtunesGet.RunProcess, stores nickname, nickname-lock and one-time-password flags in PBank0, and
 * returns true only for status "onetimepass". logintoServer posts "login" directly through
 * HttpClient5Classic and shows the server label and messages in PrimaryController. It decides the
 * result from the JSON "status", hands an "Alreadyloggedin" reply to Logoff, and maps HTML or
 * error bodies to localized messages. When Appearance reports "localhost" it sends nothing and
 * counts as logged in.
 */
package Jersey.It;

import DradaTix.PrimaryController;

import Jersey.Jsons.JsonHashMap;

import gl.MBank0;
import gl.PBank0;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import jp.belladex.uenda0.Appearance;
import jp.belladex.uenda0.Msgf1;
import jp.belladex.uenda0.PlayWav;

public class LogintoServer{
  /**
   * Kept between calls: a reply without a "message" key leaves the previous text, which the checks
   * below then read again.
   */
  private String message=null; 
  /**
   * Set from the last JSON reply's "status" key and never cleared, so getStatus may return the
   * value left by an earlier call.
   */
  private String status=null; public String getStatus() {return status;}
  PlayWav snd=new PlayWav();
  Msgf1 mf1=new Msgf1();    
  JsonHashMap JHM = new JsonHashMap();
  ResetAuthkey RA=new ResetAuthkey();
  Logoff LO=new Logoff();
  MBank0 mbank=new MBank0();
  PBank0 pbank=new PBank0();
  XtunesGet XG=new XtunesGet();
  Appearance ap=new Appearance(); 
  
// <editor-fold desc="logintoServer">
  public boolean logintoServer(String line,String emailL,String nicknameL,String passwordL, String authkey) {
// <editor-fold desc="初期Set">
boolean str=false;pbank.logged=null;
String[] sndstr=new String[2];
String command="login";
String param="";
String setServer=null;String deresultsrt="";
// When ap.check("localhost") is true, no request is made and the else at the end sets the result
// to true, which also marks PBank0.is_login.
if(!ap.check("localhost")) {
sndstr = XG.UrlStrings(mf1.selfLine("logintoServer "),command,param,emailL,nicknameL, authkey);
// </editor-fold>
String resultsrt=HttpClient5Classic.httpClient5Classic(mf1.selfLine("logintoServer "),sndstr[0], sndstr[1]);
          // Only a non-empty body starting with "{" is treated as JSON. HttpClient5Classic also
          // returns error texts and HTML pages, and those go to the else branch below.
          if (resultsrt.length() > 0 && resultsrt.substring(0, 1).equals("{")) {
            HashMap<String, String> mapMsg = new HashMap<String, String>();
            mapMsg = JHM.get(mf1.selfLine(""), resultsrt);
            if (mapMsg.get("srvno") != null) {
              setServer = mapMsg.get("srvno");
              // The label is built from the "srvno" text around its first "/" and ":". For
              // "srv:07/15" the slash is at index 6, w1 is "15", w2 is "07" and the label reads
              // "srv.15.07". The value needs a ":" and two characters on each side of the "/".
              int id1 = setServer.indexOf("/");
              String w1 = setServer.substring(id1 + 1, id1 + 3);
              String w2 = setServer.substring(id1 - 2, id1);
              PrimaryController.instance.srvLbl.setText(setServer.substring(0, setServer.indexOf(":")) + "." + w1 + "." + w2);
            } 
            if (mapMsg.get("message") != null)
              message = mapMsg.get("message");
              // When "onetimepass" is present the message branch is skipped. The value "need"
              // raises pbank.SendOnetimePass, and str is set false here, but the status check
              // below decides the final value.
              if (mapMsg.get("onetimepass") != null) {
              if (mapMsg.get("onetimepass").equals("need"))
                pbank.SendOnetimePass=true;//onetimepassは、入る場合と、入らない場合がある
              str = false;
            } else if (message != null && !message.equals("")) {
            // An "Alreadyloggedin" message records the state and logon time, marks the user logged
            // in and returns Logoff.logoff's result directly. When that logoff succeeds, Logoff
            // clears PBank0.is_login again while this method still returns true.
            if(message.indexOf("Alreadyloggedin")>-1) {
              pbank.logged="Alreadyloggedin";
              pbank.logontime=mapMsg.get("logontime");
              PBank0.is_login=true;
              str=LO.logoff(pbank.email);
     System.out.println(Msgf1.print( String.format("%s %s(str=%s)", pbank.logged, pbank.logontime, str)));
              return str;
            }
              // An authkey mismatch asks for a one-time pass; the message is still shown just
              // below.
              if (message.indexOf("unmatch of authkey") > -1) {
                pbank.SendOnetimePass=true;
                str = false;
              }
            PrimaryController.setMessage(message);
            PrimaryController.instance.guideMes.appendText(String.format("%s : %s\n", mf1.selfLine("Login"), message));
            }          
            if (mapMsg.get("status") != null)
              status = mapMsg.get("status");
           // Only status "false" gives false; "true" and any other value give true, overriding the
           // earlier false from the one-time-pass branch. For
           // {"onetimepass":"need","status":"true"} the result is true with SendOnetimePass set.
           if(status.equals("false")) {
            str = false;
    } else if (status.equals("true")) {
            str = true;} else {      
              str = true;
            }
          // Returning here skips the is_login update at the end, so a JSON login leaves
          // PBank0.is_login unchanged except on the "Alreadyloggedin" path.
          return str;
        } else {
        // A body containing this fixed server text is replaced by the origin-server-missing
        // message for the current PBank0.genre. The result stays false, and the message is stored
        // but not shown in this branch.
        String errMsg="オリジンサーバーは、ターゲットリソースの現在の表現を見つけられなかった";
        if(resultsrt.indexOf(errMsg)>=0) {
    System.out.println(Msgf1.print( String.format("%s%s", "sndstr0= ", sndstr[0])));
          str=false;
          message=mbank.mesOriginServerMissing[gl.PBank0.genre];
    System.out.println(Msgf1.print( String.format("\"%s\"", message)));
        }else if (resultsrt != null) {
          HashMap<String, String> mapMsg = new HashMap<String, String>();
          if (resultsrt != null && resultsrt.length() > 1 ) {
            if ( resultsrt.indexOf("%")>-1) {
            }
            if ( resultsrt.substring(0, 1).equals("{")) {
              // Converting JSon to HashMap
              mapMsg = JHM.get(mf1.selfLine(""), resultsrt);
              if (mapMsg.get("logged") != null)
                pbank.logged=mapMsg.get("logged");
              str=true;
              if (pbank.logged != null && !pbank.logged.equals("")) {
                if (pbank.logged.equals("Alreadyloggedin")) {
                  pbank.logontime=mapMsg.get("logontime");
                return str;}
              }
              if (mapMsg.get("nickname") != null)
                pbank.nickname = mapMsg.get("nickname");
                if (mapMsg.get("nicklock") != null && !mapMsg.get("nicklock").substring(0, 1).equals("0"))
                pbank.is_nicknameFixed = true;
                else 
                pbank.is_nicknameFixed = false;
                if (mapMsg.get("onetimepass") != null && mapMsg.get("onetimepass").equals("need")) {
                  pbank.SendOnetimePass = true;
                  String wsrvno=mapMsg.get("srvno");
                  if(wsrvno!=null && !pbank.is_strOSwin) {
                  if(wsrvno.indexOf("(")>-1 && wsrvno.indexOf(")")>-1)
                  {wsrvno=wsrvno.substring(0,wsrvno.indexOf("(")-1)+wsrvno.substring(wsrvno.indexOf(")")+1);}
                  }
                  str=RA.resetauthkey(pbank.email,pbank.nickname,pbank.authkey);//ワンタイムパス請求 再送
                  return str;
                } else {
                  pbank.SendOnetimePass = false;
                String wsrvno=mapMsg.get("srvno");
                if(wsrvno!=null && !pbank.is_strOSwin) {
                if(wsrvno.indexOf("(")>-1 && wsrvno.indexOf(")")>-1)
                {wsrvno=wsrvno.substring(0,wsrvno.indexOf("(")-1)+wsrvno.substring(wsrvno.indexOf(")")+1);}
                }
                }
              if (mapMsg.get("message") != null) {
                message = mapMsg.get("message");
              } else {
                message = "";
              }
              if (mapMsg.get("status") != null)
              status = mapMsg.get("status");
              str = true;
              if (status != null && status.equals("false"))
              str = false;
        else {
                if (status != null && status.equals("onetimepass")) {
                  System.out.println(Msgf1.print( String.format("email 確認が必要である : %s%s", "status=", status)));
                  pbank.SendOnetimePass = true;
                  str = false;
        System.out.println(Msgf1.print( String.format("%s%s", "str=", str)));
                  return str;
                } else {
                  if (status != null && status.equals("notMember")) {//未登録
                    System.out.println(Msgf1.print( String.format("%s%s", "status=", status)));
                    if (message.equals("")) {
                    message = status;
          PrimaryController.setMessage(message);
                    }
                    if (status != null && !status.equals("true"))
                    str = false;
        System.out.println(Msgf1.print( String.format("%s%s", "str=", str)));
                    return str;
                  } else {
                    if (status.equals("false")) {
                      str = false;
          System.out.println(Msgf1.print( String.format("%s%s", "status=", status)));
                      return str;
                    }
                  }
                }
              }
              if (message == null) {
                message="";
              }
              if(!str && !message.equals(""))
              if (message.substring(0, 1).equals("*")) {
                str = false;
  System.out.println(Msgf1.print( String.format("%s%s", "str=", str)));
              }
            } else {
              // Any other non-JSON body fails the login and becomes the message unless it names a
              // known HTTP error. When HttpClient5Classic caught a refused connection under genre
              // 1, the body is "Connection refused"; no pattern matches, so that text is shown as
              // is.
              message=resultsrt;
    System.out.println(Msgf1.print( String.format("%s%s", "message=", message)));
              str = false;
              // The checks run in this order and the first match wins, and only the 500 text is
              // prefixed with "*". With none matching, an HTML page yields its <title> text via
              // XG.separateMessage, and a plain body stays unchanged.
              if (resultsrt.indexOf("404 Not Found")>=0)
                message = String.format("404 ; %s", mbank.mesSrvNotFound[gl.PBank0.genre]);
              else
                if (resultsrt.indexOf("502 Bad Gateway")>=0)
                  message = String.format("502 Bad Gateway ; %s", mbank.mesBadGateway[gl.PBank0.genre]);
                  else
                    if (resultsrt.indexOf("503 Service Unavailable")>=0)
                  message = String.format("503 ; %s", mbank.mesServiceUnavailable[gl.PBank0.genre]);
                      else
                  if (resultsrt.indexOf("Internal Server Error")>=0)
                    message = String.format("*500 ; %s", mbank.mesInternalServerError[gl.PBank0.genre]);
                else 
                  if(resultsrt.indexOf("<title>")>-1) {
                  message=resultsrt.substring(resultsrt.indexOf("<title>")+7, resultsrt.indexOf("</title>"));   
                  message=XG.separateMessage(message, XG.region);    
                  }
              PrimaryController.instance.guideMes.appendText(String.format("%s : %s\n", mf1.selfLine("L"), message));
            }
              // Reached only for bodies longer than one character. The message gets the fixed
              // auth-server label in front and is URL-decoded, so "+" becomes a space; an empty or
              // null message shows nothing.
              if(message!=null && !message.equals(""))        
        try {
          // 指定文字列のデコーディング Ⅰ  UTF-8        
          PrimaryController.setMessage(URLDecoder.decode("認証サーバー : "+message, "UTF-8"));    
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
    System.out.println(Msgf1.print( String.format("UnsupportedEncodingException e : %s", e)));
          PrimaryController.setMessage("認証サーバー : "+message);		//デコードできない "%" はそのまま
        } 
          }
      }
    }
  }else {
      str=true;            
  }
    // The JSON branch returns before this point, so is_login is set here only when str is true on
    // the localhost or non-JSON paths.
    if(str)
    PBank0.is_login=true;
    return str;}
// </editor-fold>
// <editor-fold desc="preLogin">
  public boolean preLogin(String line,String emailL,String nicknameL,String passwordL, String authkey) {
  boolean str=false;String[] sndstr=new String[2];
  String command="prelogin";
  String param="";
  
  // A defaultServer of "unknown", which Logoff sets after a successful logoff, makes preLogin fail
  // without contacting any server.
  if(PBank0.defaultServer.equals("unknown")) {
    str=false; return str;
  }else {    
    sndstr = XG.UrlStrings(mf1.selfLine("preLogin "),command,param,emailL,nicknameL, authkey);
    String resultsrt=XG.RunProcess(sndstr, command);
     // The status codes are searched anywhere in the reply, before any JSON parsing, and the first
     // match wins. The message is stored in the field but not shown by this method.
     if (resultsrt.indexOf("404") >= 0) {
        str=false;message=String.format("404 ; %s",mbank.mesSrvNotFound[pbank.genre]);
    }else if (resultsrt.indexOf("403")>= 0) {
        str=false;
        message=String.format("403 ; %s",mbank.mesRefused[pbank.genre]);
    }else if (resultsrt.indexOf("502 Bad Gateway") >= 0) {
      str=false;
          message=String.format(" %s",mbank.mesBadGateway[pbank.genre]);
    System.out.println(Msgf1.print(String.format("%s%s", "message=",message)));
    }else if (resultsrt.indexOf("503 Service Unavailable") >= 0) {
      str=false;
          message=String.format("503 ; %s",mbank.mesServiceUnavailable[pbank.genre]);
    }else { 
      if (resultsrt!=null) {
        HashMap<String, String> mapMsg = new HashMap<String, String>();                   
          if (resultsrt!=null && resultsrt.length()>1 && resultsrt.substring(0,1).equals("{")) {
            // Converting JSon to HashMap
            mapMsg=JHM.get(mf1.selfLine(""),resultsrt);
            if(mapMsg.get("nickname")!=null)
              pbank.nickname=mapMsg.get("nickname");
            // The nickname lock is read twice. Here any first character other than "0" fixes the
            // nickname, while below only "1" does, and the later test wins when the key exists. A
            // lock of "2" therefore ends as not fixed.
            if(mapMsg.get("nicklock")!=null && !mapMsg.get("nicklock").substring(0,1).equals("0"))
              pbank.is_nicknameFixed=true;
            else
              pbank.is_nicknameFixed=false;
            if (mapMsg.get("authkey")!=null) {
            }              
            if (mapMsg.get("onetimepass") != null && mapMsg.get("onetimepass").equals("need"))
                pbank.SendOnetimePass = true;
            else
                pbank.SendOnetimePass = false;
            if (mapMsg.get("nickname") != null)
              pbank.nickname = mapMsg.get("nickname");
            if (mapMsg.get("nicklock") != null) {
              if (mapMsg.get("nicklock").substring(0, 1).equals("1"))
                pbank.is_nicknameFixed = true;
              else
                pbank.is_nicknameFixed = false;
            }
            if (mapMsg.get("onetimepass") != null) {
              if (mapMsg.get("onetimepass").equals("need"))
                pbank.SendOnetimePass=true;
              else
                pbank.SendOnetimePass = false;
            }
    System.out.println(Msgf1.print(String.format("%s%s", "onetimepass=", mapMsg.get("onetimepass"))));
            // Only status "onetimepass" returns true, after also setting SendOnetimePass;
            // "notMember", any other status or a missing one leaves the result false.
            if (mapMsg.get("status") != null) {
               if (mapMsg.get("status").equals("onetimepass")) {
                pbank.SendOnetimePass=true;
                str=true;
              return str;
            }else if(mapMsg.get("status").equals("notMember")) {
                str=false;
              return str;
          }
          }
        } 
      }
    }
  }
  return str;}
  // </editor-fold>

}
