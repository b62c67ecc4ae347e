/*
 * Posts a JSON string to a URL with Apache HttpClient 5 and returns the response body as text,
 * turning an empty 200 body into "true". Exceptions are caught rather than passed on. A localized
 * message picked by PBank0.genre is shown through PrimaryController.setMessage and returned in
 * place of a body. Callers therefore tell success from failure by the content, as LogintoServer
 * does by checking for a leading "{".
 */
package Jersey.It;

import DradaTix.PrimaryController;

import gl.MBank0;
import gl.PBank0;

import jp.belladex.uenda0.Msgf1;

import org.apache.hc.client5.http.classic.methods.HttpPost;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.CloseableHttpResponse;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.http.io.entity.EntityUtils;
import org.apache.hc.core5.http.io.entity.StringEntity;

public class HttpClient5Classic {

  /**
   * One entry per language, read with PBank0.genre as the index; genre 1, for example, gives
   * "Connection refused".
   */
  static final String[] mesRefused = {"接続拒否", "Connection refused", "连接被拒绝"};

  public Msgf1 mf1=new Msgf1();
  MBank0 mbank=new MBank0();
  public static String httpClient5Classic(String line, String urlStr, String postData) {String resultstr="";
    // Try-with-resources closes the response and then the client, also when execute throws and
    // control jumps to the catch.
    try (CloseableHttpClient httpclient = HttpClients.createDefault()) {
      HttpPost httpPost = new HttpPost(urlStr);
      
      httpPost.setHeader("Content-type", "application/json; charset=UTF-8");
      httpPost.setEntity(new StringEntity(postData, ContentType.APPLICATION_JSON));

      try (CloseableHttpResponse response = httpclient.execute(httpPost)) {
        final int code = response.getCode();
        final HttpEntity entity = response.getEntity();
        resultstr = EntityUtils.toString(entity);
        // The status code is only looked at here: bodies sent with other codes, such as an HTML
        // 404 page, come back unchanged for the caller to inspect.
        if (code==200 && resultstr.equals("")) {
          resultstr="true";
        }
      }
    } catch (Exception e1) {
      // Failures are told apart by the exception's text. The first test only matches the
      // unknown-host message when the platform reports it in Japanese, and the second matches the
      // English refused text.
      if (e1.toString().indexOf("そのようなホストは不明です") > -1) {
        PrimaryController.setMessage("404");
        resultstr=MBank0.mesSrvNotFound[PBank0.genre];
    System.out.println(Msgf1.print( String.format("e : %s", resultstr)));
    } else if (e1.toString().indexOf("Connection refused") > -1) {
        resultstr=mesRefused[PBank0.genre];
        PrimaryController.setMessage(mesRefused[PBank0.genre]);
    System.out.println(Msgf1.print( String.format("e : %s", resultstr)));
    } else {
        // Any other exception, a timeout for instance, is reported with the generic
        // connection-refused message from MBank0.
        PrimaryController.setMessage(MBank0.mesConnectionRefused[PBank0.genre]);
        resultstr=MBank0.mesConnectionRefused[PBank0.genre];
    }
    }
    return resultstr;
  }

}
