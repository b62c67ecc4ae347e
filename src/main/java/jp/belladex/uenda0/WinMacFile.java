/*
 * Builds and strips paths and "file:/" URLs around two base directories, PBank0.userHome and
 * PBank0.myplace, choosing a backslash or slash separator from the shared flag PBank0.is_strOSwin.
 * getUserhome sets that flag from the os.name property, so every separator-dependent method uses
 * whatever the flag holds when it runs. The plus methods prepend a base and, for URLs, the head
 * and %20 for spaces. The pull methods undo this by decoding %20 and cutting the head and base by
 * length. Names are also split at the last separator or dot, and text can be passed through
 * Shift_JIS.
 */
package jp.belladex.uenda0;

import gl.PBank0;

import java.io.UnsupportedEncodingException;

public class WinMacFile {

  /**
   * The head that plusUrl* prepend and pull* cut; its length of 6 sets the substring offsets.
   */
  private final String fHead = "file:/";
  /**
   * Set only by getUserhome; every other method declares a local of the same name.
   */
  public String fileSeparator = null;
  /**
   * Region codes for UtfFromSjis; only MAC changes its result.
   */
  private final Integer JP  = 0;
  private final Integer ENG = 1;
  private final Integer MAC = 2;
  public static Msgf1 mf1 = new Msgf1();

  PBank0 pbank = new PBank0();

  /**
   * Returns null or myplace + separator + codeL.myExtL. The extension of mname is not used, only
   * whether its last segment holds a dot; for example "C:\a\b.mp3" with "abc" and "txt" gives
   * myplace\abc.txt, while "C:\a\readme" gives null.
   */
  public String getLocalFile(String mname, String codeL, String myExtL) {
    // name でローカルhomephoco.extのpathを提供する.
    String wnakedname = getnakedFile(mname);
    String nakedname = null;
    if (wnakedname == null)
      return null;
    else {
      nakedname = wnakedname;
      String fileL = null;
      int ii = nakedname.lastIndexOf(".");
      if (ii >= 0) {
        String localFile = codeL + "." + myExtL;
        fileL = plusUserHomedir(localFile);
      }
      return fileL;
    }
  }

  /**
   * Gives the same path as getLocalFile, since plusPublicHomedir and plusUserHomedir both prefix
   * PBank0.myplace.
   */
  public String getLocalPublicFile(String mname, String codeL, String myExtL) {
    // name でローカルhomeのphoco.extのpathを提供する.
    String wnakedname = getnakedFile(mname);
    String nakedname = null;
    if (wnakedname == null)
      return null;
    else {
      nakedname = wnakedname;
      String fileL = null;
      int ii = nakedname.lastIndexOf(".");
      if (ii >= 0) {
        String localFile = codeL + "." + myExtL;
        fileL = plusPublicHomedir(localFile);
      }
      return fileL;
    }
  }

  public String plusUrlHome(String ordinaryFile) {
    /**
     * Url(ファイルの全パス)に変換. "file:/"+userHome+"/"のあとにordinaryFileを置く.
     * (mac) homeplace: file:/Users/&lt;user&gt;/
     * (win) homeplace: file:/C:\Users\&lt;user&gt;\
     * @param ordinaryFile : コマンドモードのご主人様が入力したファイル指定文字列
     * (win) "\"<==>"/"
     * @return Url: String
     */
    String fileSeparator = null;
    if (PBank0.is_strOSwin)
      fileSeparator = "\\";
    else
      fileSeparator = "/";

    String wstr = ordinaryFile;

    // Windows example: userHome "C:\Users\ab" and "a b.txt" become "file:/C:/Users/ab/a%20b.txt"
    // after the two replaces below.
    wstr = fHead + PBank0.userHome + fileSeparator + wstr;

    // 区切り文字を変換
    if (PBank0.is_strOSwin) {
      wstr = wstr.replace("\\", "/");
    }
    // URL規格対策
    wstr = wstr.replace(" ", "%20");
    return wstr;
  }

  public String plusUrlHomedir(String ordinaryFile) {
    /**
     * Url(ファイルの全パス)に変換.
     * "file:/"+userHomeurl+"/テンプレートpathの最後尾ファイルname"のあとにordinaryFileを置く.
     * (mac) homeplace: Users/&lt;user&gt;/
     * (win) homeplace: C:\Users\&lt;user&gt;\
     * @param ordinaryFile : ご主人様コマンドモードが入力したファイル指定文字列
     * (win) "\"<==>"/"
     * @return Url: String
     */
    String fileSeparator = null;
    if (PBank0.is_strOSwin)
      fileSeparator = "\\";
    else
      fileSeparator = "/";
    String wstr = ordinaryFile;
    wstr = wstr.replace("//", fileSeparator);
    wstr = wstr.substring(wstr.lastIndexOf(fileSeparator) + 1);
    String userHomeurl = PBank0.myplace;
    wstr = fHead + userHomeurl + fileSeparator + wstr;
    wstr = wstr.replace("//", fileSeparator);
    wstr = wstr.replace(" ", "%20");
    return wstr;
  }

  public String plusUrl(String ordinaryFile) {
    /**
     * Url(ファイルの全パス)に変換.
     * @param ordinaryFile : ご主人様コマンドモードが入力したファイル指定文字列
     * @return Url: String
     */

    String wstr = ordinaryFile;
    wstr = fHead + wstr;
    wstr = wstr.replace(" ", "%20");
    return wstr;
  }

  public String plusUserDesktop(String ordinaryFile) {
    String wstr = ordinaryFile;
    String fileSeparator = null;
    if (PBank0.is_strOSwin)
      fileSeparator = "\\";
    else
      fileSeparator = "/";
    wstr = PBank0.userHome + fileSeparator + "Desktop" + fileSeparator + wstr;
    return wstr;
  }

  public String plusUserHome(String ordinaryFile) {
    String fileSeparator = null;
    if (PBank0.is_strOSwin)
      fileSeparator = "\\";
    else
      fileSeparator = "/";
    String wstr = ordinaryFile;
    wstr = PBank0.userHome + fileSeparator + wstr;
    return wstr;
  }

  public String plusPublicHome(String ordinaryFile) {
    String fileSeparator = null;
    if (PBank0.is_strOSwin)
      fileSeparator = "\\";
    else
      fileSeparator = "/";
    String wstr = ordinaryFile;
    wstr = PBank0.myplace + fileSeparator + wstr;
    return wstr;
  }

  /**
   * Prefixes PBank0.myplace, not userHome.
   */
  public String plusUserHomedir(String ordinaryDir) {
    String fileSeparator = null;
    if (PBank0.is_strOSwin)
      fileSeparator = "\\";
    else
      fileSeparator = "/";
    String wstr = ordinaryDir;
    wstr = PBank0.myplace + fileSeparator + wstr;
    return wstr;
  }

  public String plusPublicHomedir(String ordinaryDir) {
    String fileSeparator = null;
    if (PBank0.is_strOSwin)
      fileSeparator = "\\";
    else
      fileSeparator = "/";
    String wstr = ordinaryDir;
    wstr = PBank0.myplace + fileSeparator + wstr;
    return wstr;
  }

  public String pullUrl(String Removingsong) {
    /**
     * Removingsong (url)から,head部分の"file:/"を取り除く.なければそのまま返す.
     */
    String wstr = Removingsong.replace("%20", " ");
    if (wstr.length() > fHead.length()) {
      if (wstr.substring(0, fHead.length()).equals(fHead)) {
        // ...headが完全の場合だけ:URLのばあい
        if (wstr.indexOf("//") < 0)
          wstr = wstr.substring(fHead.length() - 1);
        else
          wstr = wstr.substring(fHead.length());
      }
    }
    return wstr;
  }

  /**
   * userHome is tested first, so a path that holds both bases is cut by userHome. Example:
   * userHome "/Users/ab" and "/Users/ab/song.mp3" give "song.mp3".
   */
  public String pulluserHome(String Removingsong) {
    // url (file url)頭部を消してからuserHomeを除外する
    String wstr = Removingsong.replace("%20", " ");
    // A userHome match is cut as a prefix (after "file:/" when present) with one more character,
    // the separator, so the match is taken to start right after that head.
    if (wstr.indexOf(PBank0.userHome) > -1) {
      // ランダムなホーム部分が入っている。判っている共通部分のみ扱う.
      if (wstr.indexOf(fHead) > -1) {
        // File系
        if (wstr.length() > (fHead + PBank0.myplace).length()) // 完全同一はありえない
          wstr = wstr.substring((fHead + PBank0.userHome).length() + 1);
      } else {
        if (wstr.length() > PBank0.userHome.length()) // 完全同一はありえない
          wstr = wstr.substring(PBank0.userHome.length() + 1);
      }
      return wstr;
    }

    // Example: myplace "C:\pb" and "C:\pb\x.txt" give "x.txt"; the extra character dropped is the
    // separator.
    if (wstr.indexOf(fHead) > -1) {
      // file:の場合だけ
      if (wstr.length() > (fHead + PBank0.myplace).length()) // 完全同一はありえない
        wstr = wstr.substring((fHead + PBank0.myplace).length() + 1);
    } else {
      if (wstr.length() > PBank0.myplace.length()) // 完全同一はありえない
        wstr = wstr.substring(PBank0.myplace.length() + 1);
    }
    return wstr;
  }

  public String pullUrlHome(String Removingsong) {
    /**
     * MP3の templa用.
     * Removingsong (url) の先頭を取り除く
     * PBank0.fileurlHomeHead=="file:/.../templa/"<br>
     */
    String wstr = Removingsong.replace("%20", " ");
    String uH = "";
    if (wstr.length() > fHead.length()) {
      if (wstr.substring(0, fHead.length()).equals(fHead)) {
        wstr = wstr.substring(fHead.length());
      }
    }
    // myplace is chosen if it occurs anywhere, but it is only cut when it is the prefix. Example:
    // "file:/C:\pb\a%20b.mp3" with myplace "C:\pb" gives "a b.mp3".
    if (wstr.indexOf(PBank0.myplace) > -1)
      uH = PBank0.myplace;
    else
      uH = PBank0.userHome;
    if (wstr.length() > uH.length()) {
      if (wstr.substring(0, uH.length()).equals(uH)) {
        wstr = wstr.substring(uH.length() + 1);
      }
    }
    return wstr;
  }

  public String getnakedFile(String name) {
    // fullname から nakedname を提供する(dirseparetorで最後拡張Pointより前にある物).
    String fileSeparator = null;
    if (PBank0.is_strOSwin)
      fileSeparator = "\\";
    else
      fileSeparator = "/";
    // With no separator, lastIndexOf gives -1 and the whole name is returned; the extension is
    // kept, so "C:\a\b.mp3" gives "b.mp3".
    String nakedname = name.substring(name.lastIndexOf(fileSeparator) + 1);
    return nakedname;
  }

  public String getleadingdirName(String name) {
    // fullname から拡張Pointよりに前にある物を提供する.
    String leadingdirName = name.substring(0, name.lastIndexOf("."));
    return leadingdirName;
  }

  public String getExtName(String name) {
    // fullname から拡張Pointより後にある物,dot抜き、を提供する.
    String extName = name.substring(name.lastIndexOf(".") + 1);
    return extName;
  }

  public String getMyDir() {
    String myDirectory = "";
    myDirectory = PBank0.myplace;
    return myDirectory;
  }

  public String getUserhome() {
    // Writes the shared OS flag that every separator choice in this class reads.
    String stros = System.getProperty("os.name").toLowerCase();
    if (stros.indexOf("windows") >= 0)
      PBank0.is_strOSwin = true;
    else
      PBank0.is_strOSwin = false;
    if (PBank0.is_strOSwin)
      fileSeparator = "\\";
    else
      fileSeparator = "/";
    String myDirectory = "";
    myDirectory = PBank0.userHome + fileSeparator;
    return myDirectory;
  }

  public String getUserhomedir() {
    String myDirectory = "";
    myDirectory = PBank0.myplace;
    return myDirectory;
  }

  /**
   * Only MAC returns the text decoded from its Shift_JIS bytes, so characters that Shift_JIS
   * cannot encode come back as its replacement character. Any other region returns strWork as is.
   * If the encoding is unsupported, the stack trace is printed and null is returned.
   */
  public String UtfFromSjis(String strWork, int intregion) {
    String utf_str = null;
    try {
      byte[] sjis_str = strWork.getBytes("SJIS");
      if (intregion == MAC)
        utf_str = new String(sjis_str, "SJIS");
      else
        utf_str = strWork;
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return utf_str;
  }

}
