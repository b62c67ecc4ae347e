/*
 * Supplies fixed interface text in three languages as public string arrays held on one object.
 * Each field is a three-element array, and a caller picks the entry at the chosen language index,
 * so 0, 1 or 2 selects the same message in each language. No method or lookup sits between a
 * caller and a field. The array references are final, but their elements are not, so any caller
 * can overwrite an entry for every later reader. The static instance slot lets code share one
 * object, but nothing in this class assigns it, so it must be stored before it is read.
 */
package gl;

// Each array holds the Japanese, English and Chinese text, in that order.
public class MBank0 {
    /**
     * This is a plain public static field with no lazy creation, so reading it before some caller
     * stores an object yields null.
     */
    public static MBank0 instance;

    /**
     * Every caller must pick the element with a language index from 0 to 2; index 3 on any
     * three-element array here throws ArrayIndexOutOfBoundsException.
     */
    public final String[] mesNorm0 = {
        "xTune Music をお使いの皆様方向けの自動更新機能付の製品です。"
        ,"This product, featuring an automatic update function, is designed for users of xTune Music."
        ,"本產品具備自動更新功能，專為 xTune Music 用戶設計。"

    };

    public final String[] mesNorm1 = {
        //xTune Music を登録されている皆様方がお使いいただけます。
        "xTune Music を登録されている皆様方がお使いいただけます。"
        ,"This service is available to all registered xTune Music users."
        ,"此服務適用於所有已註冊的 xTune Music 用戶。"

    };

    /**
     * These are image paths, not message text, but they follow the same index order. The same
     * language index therefore picks the flag for that language, for example index 1 gives the
     * United-Kingdom image. The third entry is a .gif while the other two are .png files.
     */
    public final String[] Img_genre = {"/images/Japan.png", "/images/United-Kingdom.png", "/images/china.gif"};

    //バージョンアップ機能付き
    public final String[] mesVUP= {
        "バージョンアップ機能付"
        ,"Includes version upgrade capability"
        ,"包含版本升級功能"
    };

    //データが異常です！
    public final String[] mesDataNotValid= {
        //データが異常です！
        "データが異常です！"
        ,"The data is abnormal!"
        ,"數據異常！"
    };
    /**
     * This tooltip tells the user to separate excluded folder names with commas.
     */
    public final String[] str_ExclusionHolderTft_tool = {
        "除外ホルダー: カンマ区切りで指定する"
        ,"Excluded holders: Specify as a comma-separated list."
        ,"排除資料夾：請指定為以逗號分隔的清單。"
    };

    public final String[] str_searchBtn= {
        "検索"
        ,"search"
        ,"搜尋"

    };
    public final String[] str_searchBtn_tool= {
        "文字列検索"
        ,"String search"
        ,"字串搜尋"

    };

    public final String[] mesDataErr = {
        "選択が不正です"
        ,"Invalid selection."
        ,"無效選擇。"
    };

    public final String[] mesPushSearch = {
        "検索ボタンを押してください。"
        ,"Please press the search button."
        ,"請按下搜尋按鈕。"
    };

    //2.ホルダー検索
    public final String [] str_holderWordChkNo = {
        //2.ホルダー検索
        "2.ホルダー検索"
        ,"2.Holder Searc"
        ,"2.持有人搜尋"
    };

    //2.文字列検索
    public final String [] str_holderWordChkYes = {
        //2.文字列検索
        "2.文字列検索"
        ,"2.String search"
        ,"2.字串搜尋"
    };

    //文字列検索/ホルダー検索 の切替をします。
    public final String [] str_holderWordChk_tool = {
        //文字列検索/ホルダー検索 の切替をします。
        "文字列検索/ホルダー検索 の切替をします。"
        ,"Switch between string search and folder search."
        ,"在文字字串搜尋和資料夾搜尋之間切換。"
    };

    /**
     * This label pairs with the comma-separated tooltip in str_ExclusionHolderTft_tool.
     */
    public final String[] str_ExclusionHolderLbl= {
        //除外ホルダー
        "除外ホルダー"
        ,"Exclusion folder"
        ,"排除資料夾"
    };
    /**
     * All three entries are the same word, so the chosen language index does not change the value
     * taken from this array.
     */
    public final String[] str_baseHolderTfd= {
        //java
        "java"
        ,"java"
        ,"java"
    };
    /**
     * The tooltip says an empty entry means no base holder is used.
     */
    public final String[] str_baseHolderTfd_tool= {
        //base-holderの指定(使用しない場合は空白にする)
        "base-holderの指定(使用しない場合は空白にする)"
        ,"Specify the base-holder (leave blank if not used)"
        ,"指定底座支架（如不使用，請留空）"
    };
    public final String[] str_colorChk_tool = {
        "検索文字に色を付ける"
        ,"Highlight search terms in color"
        ,"以顏色高亮顯示搜尋詞"
    };

    public final String[] str_extensionsListLbl= {
        //拡張子
        "拡張子"
        ,"file extensions"
        ,"檔案副檔名"
    };
    public final String[] str_extensionsListLbl_tool= {
        //検索対象拡張子
        "検索対象拡張子"
        ,"Search target file extensions"
        ,"搜尋目標檔案副檔名"
    };
    /**
     * This tooltip states the rule that holder search text may not contain spaces, which
     * str_searchfTf_tool relaxes for string search.
     */
    public final String[] str_searchfTfNG_tool= {
        //ホルダー検索は字間に空白文字不可能
        "ホルダー検索は字間に空白文字不可能"
        ,"Spaces between characters are not allowed in holder searches."
        ,"搜尋持有者時，字元之間不允許有空格。"
    };
    public final String[] str_searchfTf= {
        //検索
        "検索\u0028search characters\u0029"
        ,"Search (search characters)"
        ,"搜尋(search characters)"
    };
    /**
     * The same escape rule applies here, but the hint has no space, giving 検索(searchCharacters).
     */
    public final String[] str_HoldsearchfTf= {
        //検索
        "検索\u0028searchCharacters\u0029"
        ,"Search (searchCharacters)"
        ,"搜尋(searchCharacters)"
    };
    /**
     * This is the counterpart of str_searchfTfNG_tool: string search allows spaces between
     * characters.
     */
    public final String[] str_searchfTf_tool= {
        //文字列検索は字間に空白文字は可能
        "文字列検索は字間に空白文字は可能"
        ,"Spaces between characters are allowed in string searches."
        ,"在字串搜尋中，允許字元之間存在空格。"
    };
    public final String[] str_searchfTfNoData= {
        "検索文字列を入力してください。"
        ,"Please enter the search string."
        ,"請輸入搜尋字串。"
    };
    /**
     * The 4. prefix matches the step numbering used by the other messages, where 1 is the base
     * holder, 2 the search mode, 3 the folder details or target, and 4 the search text.
     */
    public final String[] messearchfNotFound= {
        "4.検索文字を入力してください。"
        ,"4.Please enter your search terms."
        ,"4.請輸入您的搜尋字詞。"
    };
    /**
     * This button label carries step 1, and mesBasePathNotFound reports when that step is missing.
     */
    public final String[] str_referenceBtn= {
        "1.基底を指定"
        ,"1.Specify the base"
        ,"1.指定基數"
    };
    public final String[] str_referenceBtn_tool= {
        "基底ホルダーの指定"
        ,"Specifying the base holder"
        ,"指定底座支架"
    };
    /**
     * This label names the cancel action, and mesAbort below is the message shown once processing
     * has been interrupted.
     */
    public final String[] str_abortBtn= {
        //中止
        "中止"
        ,"cancel"
        ,"取消"
    };
    public final String[] mesAbort= {
        "処理を中断しました"
        ,"Processing has been interrupted."
        ,"處理過程已中斷。"
    };
    public final String[] mesCompleted = {
        "処理が終了しました。"
        ,"Processing complete."
        ,"處理完成。"
    };
    public final String[] mesStartToSearch = {
        //検索を開始します。
        "検索を開始します。"
        ,"Starting the search."
        ,"開始搜尋。"
    };
    public final String[] str_holderDetailLbl= {
        //ホルダー内の詳細
        "ホルダー内の詳細"
        ,"Details within the folder"
        ,"資料夾內有詳細信息"
    };
    public final String[] str_detailBox_tool= {
        "履歴の確認をするかどうかを決める"
        ,"Decide whether to check the history."
        ,"決定是否查看歷史記錄。"
    };
    /**
     * str_detailBox is the checkbox text, and str_detailBox_tool above explains what choosing it
     * decides.
     */
    public final String[] str_detailBox= {
        "履歴の確認"
        ,"Check History"
        ,"查看歷史記錄"
    };
    public final String[] str_detailBtn_tool= {
        "ホルダーの詳細を表示/ホルダー検索"
        ,"View folder details / Search folders"
        ,"查看資料夾詳細資訊 / 搜尋資料夾"
    };
    /**
     * This holds the details label, and str_detailBtnSearch holds the holder search label.
     * str_detailBtn_tool covers both uses of that button.
     */
    public final String[] str_detailBtnBtn= {
        "ホルダー詳細"
        ,"Holder details"
        ,"資料夾詳細信息"
    };
    public final String[] str_detailBtnSearch= {
        //ホルダー検索
        "ホルダー検索"
        ,"Holder Search"
        ,"持有人搜尋"
    };
    /**
     * The 3. prefix ties this message to the folder-details step that must run before a later
     * step.
     */
    public final String[] mesfolderNotFound= {
        "3.ホルダー詳細を実行してください。"
        ,"3.Please run Folder Details."
        ,"3.請執行“資料夾詳細資料”程式。"
    };
    /**
     * The Japanese and English entries end with a space and the Chinese entry does not, so
     * appended text is spaced differently per language.
     */
    public final String[] mesFileNotValid= {
        "ファイルが無効です！ "
        ,"file is not valid ! "
        ,"文件无效！"
    };
    public final String[] mesBasePathNotFound= {
        "1.基底ホルダーを入力してください。"
       ,"1.Please enter the base holder."
       ,"1.請放入底座支架。"
    };
    /**
     * The 3. prefix matches mesfolderNotFound, so both messages point at the same step.
     */
    public final String[] mesSelectPathNotFound= {
        "3.対象ホルダーを入力してください。"
       ,"3.Please enter the target folder."
       ,"3.請輸入目標資料夾。"
    };
    public final String[] str_extensionsList_tool= {
        //検索対象にするファイル拡張子
        "検索対象にするファイル拡張子"
        ,"File extensions to search"
        ,"要搜尋的檔案副檔名"
    };
    /**
     * SelectGuide01 through SelectGuide14 are menu entry texts, each a separate three-language
     * array, and SelectTitle below gives the menu heading.
     */
    public final String[] SelectGuide01 = {
        "表示領域拡張"
        ,"Display area expansion"
        ,"顯示區域擴展"

    };
    public final String[] SelectGuide02 ={
        "表示領域初期値"
        ,"Display area initial value"
        ,"顯示區域初始值"
    };
    public final String[] SelectGuide03 ={
        "切り取り"
        ,"Cut"
        ,"剪下"
    };
    public final String[] SelectGuide04 ={
        "コピー"
        ,"Copy"
        ,"複製"
    };
    public final String[] SelectGuide05 ={
        "貼り付け"
        ,"Paste"
        ,"貼上"
    };
    public final String[] SelectGuide06 ={
        "全てのテキストを選択"
        ,"Select all text"
        ,"選擇所有文本"
    };
    public final String[] SelectGuide07 ={
        "行削除"
        ,"Delete Row"
        ,"刪除行"
    };
    /**
     * The comma sits after the first string rather than before the second, but the array still
     * holds exactly three entries.
     */
    public final String[] SelectGuide08 ={
        "上段にデータを移動",
        "Move data to the upper row."
        ,"將資料移至上一行。"
    };
    public final String[] SelectGuide09 ={
        "webView に表示する"
        ,"Display in a WebView."
        ,"在 WebView 中顯示。"
    };
    /**
     * Unlike SelectGuide09, this entry states that holder searches are excluded from the HTML
     * output.
     */
    public final String[] SelectGuide10 ={
        "htmlファイルを作成して、それを表示する(ホルダー検索の場合は除外)"
        ,"Create an HTML file and display it (excluding folder searches)."
        ,"建立一個 HTML 檔案並將其顯示出來（不包括資料夾搜尋）。"
    };
    public final String[] SelectGuide11 =
    {
        "VS Code で選択している行にジャンプする"
        ,"Jump to the selected line in VS Code"
        ,"跳到 VS Code 中的選取行"
    };
    /**
     * The comma placement differs from most arrays, yet the count stays at three entries in the
     * usual language order.
     */
    public final String[] SelectGuide12 =
    {
        "選択したファイルを検索する",
        "Search for the selected file."
        ,"搜尋所選文件。"
    };
    public final String[] SelectGuide13 =
    {
        "画面をクリアーする。"
        ,"Clear the screen."
        ,"清除螢幕。"
    };
    public final String[] SelectGuide14 =
    {
        "画面を非表示にする。"
        ,"Hide the screen."
        ,"隱藏螢幕。"
    };
    /**
     * The Japanese and Chinese entries both use the same characters after WebView.
     */
    public final String[] meswebViewReset =
    {
        "webView 取消"
        ,"WebView Cancel"
        ,"WebView 取消"
    };
    public final String[] mesWebViewToCode =
    {
        "VS Codeを起動"
        ,"Launch VS Code."
        ,"啟動 VS Code。"
    };
    /**
     * This is the error text for when no editor is found, paired with mesWebViewToCode's launch
     * text.
     */
    public final String[] mesVSCodeErr =
    {
        "エディタがありません。"
        ,"There is no editor."
        ,"沒有編輯器。"
    };
    public final String[] SelectTitle =
    {
        "メニュー一覧"
        ,"Menu list"
        ,"菜单列表"
    };
    public final String[] mesSelectCommand =
    {
        "コマンド一覧"
        ,"command List"
        ,"命令列表"
    };
    public final String[] mesRemove=
    {
        "これを削除"
        ,"Remove this"
        ,"删除这个"
    };
    public final String[] mesAddition=
    {
        "追加"
        ,"addition"
        ,"添加"
    };
    /**
     * The English and Chinese entries read as keep rather than save, while the Japanese entry
     * reads as save.
     */
    public final String[] mesSave=
    {
        "保存"
        ,"keep"
        ,"保持"
    };
    // "サーバーは有効ですが、サービスが起動していません。"
    public final String[] mesAppNotAlive=
    {
        "サーバーは有効ですが、サービスが起動していません。"
        ,"The server is valid, but the service is not started."
        ,"服务器有效，但服务未启动。"
    };

    // "接続拒否"
    public final String[] mesRefused=
    {
    "接続拒否"
            ,"Connection refused"
            ,"连接被拒绝"
    };

    // "見つかりません"
    public final String[] mesNotFound
            = {
            "見つかりません"
            , "not found"
            ,"未找到"
    };
    // "サーバーエラー"
    public final String[] mesSrvErr
            = {
            "サーバーエラー"
            , "Server error"
            , "服務器錯誤"
    };
    // "サーバーが見つかりません。"
    public final static String[] mesSrvNotFound
            = {
            "サーバーが見つかりません。"
            , "The server cannot be found."
            , "找不到服务器。"
    };
    // "接続拒否"
    public final static String[] mesConnectionRefused
             = {
             "接続拒否"
             , "Connection refused"
             , "连接被拒绝"
             , ""
};

    // "オリジンサーバーは、ターゲットリソースの現在の表現を見つけられなかった。"
    public final String[] mesOriginServerMissing
            = {
            "オリジンサーバーは、ターゲットリソースの現在の表現を見つけられなかった。"
            , "The origin server could not find a current representation of the target resource."
            , "源服务器找不到目标资源的当前表示。"
    };
    // " 準備中"
    public final String[] mesBadGateway
            = {
            " 準備中"
            , " in preparation"
            , " 在准备"
    };
    // "サービスは利用できません", "Service Unavailable", "暂停服务"
    public final String[] mesServiceUnavailable
            = {
            "サービスは利用できません"
            , "Service Unavailable"
            , "暂停服务"
    };
    // " サーバ内部エラー"," Server internal error"," 服务器内部错误"
    public final String[] mesInternalServerError
            = {
            " サーバ内部エラー"," Server internal error"," 服务器内部错误"
    };
    //"サーバーの接続に失敗しました。"
    public final String[] mesLoginNG
            = {
            "サーバーの接続に失敗しました。"
            , "Server connection failed."
            , "未能连接到服务器。"
    };
    /**
     * Each entry ends with a space, so a value appended directly after it is separated from the
     * label by one space.
     */
    public final String[] str_uuidLimit
                    = {
            "現時点の使用期限 "
            , "Current expiry date "
            , "当前到期日 "
    };
    //最新バージョン
    public final String[] str_latestVersion
            = {
            "最新バージョン"
            , "Latest version"
            , "最新版本"
    };
    /**
     * This is the up-to-date text, and str_latestVersion above is its label.
     */
    public final String[] str_Uselatest
            = {
            "お使いのバージョンは最新です。"
            , "Your version is up to date."
            , "您的版本已是最新版本。"
    };
    /**
     * This message says the server lacks the latest file, which differs from mesFileNotValid,
     * where the file exists but is invalid.
     */
    public final String[] mesFileNotFound
            = {
            "サーバーに最新バージョンのファイルがありません!"
            , "The latest version of the file is not available on the server!"
            , "伺服器上沒有該文件的最新版本！"
    };
    /**
     * The tooltip pairs the version check with installation, which str_devidedN_tool and
     * str_devidedD_tool do not cover because they show and hide the error screen.
     */
    public final String[] str_devidedI_tool = {
        //新バージョンの確認及びインストール
        "新バージョンの確認及びインストール"
        ,"Check for and install the new version"
        ,"檢查並安裝新版本"
    };
    public final String[] str_devidedN_tool = {
        "エラー画面を表示"
        ,"Display error screen"
        ,"顯示錯誤螢幕"
    };
    public final String[] str_devidedD_tool = {
        "エラー画面を消す"
        ,"Close the error screen."
        ,"關閉錯誤螢幕。"
    };
    public final String[] str_guideMes_tool = {
        "右クリックでメニュー"
        ,"Right-click for menu."
        ,"右鍵點選開啟選單。"
    };
    /**
     * This tooltip adds double-click selection to the right-click hint in str_guideMes_tool.
     */
    public final String[] str_listView_tool = {
        "ダブルクリックでファイルを選択/右クリックでメニュー"
        ,"Double-click to select file / Right-click for menu."
        ,"雙擊選擇檔案 / 右鍵點選開啟選單。"
    };
    public final String[] messagelastformsi = {
        "最終バージョンはダウンロードホルダーにあります。"
        ,"The final version is in the download folder."
        ,"最終版本在下載資料夾中。"
    };
    /**
     * Each entry contains \n line breaks and \\ escapes, so the displayed text shows three lines
     * and single backslashes in the folder path, such as C:\Users\'Your ID'\Upp.
     */
    public final String[] messageforJar = {
        //* .msi の提供は終了しました。以降 .jar に切替わります。
        "※ .msi の提供は終了しました。以降 .jar に切替わります。\n  但し *.jar, *.bat ファイルは $HOME/Upp/ (C:\\Users\\'あなたのID'\\Upp) にあることを想定してます。 \n openjdk-17 以上の Java がインストールされていることをご確認ください。"
        ,"※* .msi support has ended. From now on, it will be switched to .jar.\n However, it is assumed that *.jar and *.bat files are located in $HOME/Upp/ (C:\\Users\\'Your ID'\\Upp).\n Please ensure that Java version openjdk-17 or later is installed."
        ,"※ .msi 檔案支援已停止。從現在起，將切換到 .jar 檔案。\n 但是，我們假設 *.jar 和 *.bat 檔案位於 $HOME/Upp/ 目錄下（例如 C:\\Users\\'您的使用者名稱'\\Upp）。\n 請確保已安裝 Java 版本 openjdk-17 或更高版本。"
    };
    /**
     * Both ends carry a space, so text joined to either side stays separated from it by one space.
     */
    public final String[] mes_gstart1 = {
        " 以降 C:\\Users\\'あなたのID'\\Upp にある "
        ,"From now on, in C:\\Users\\'Your ID'\\Upp "
        ," 從現在開始，在 C:\\Users\\'您的 ID'\\Upp 目錄下 "
    };
    /**
     * This entry starts with a space and contains a \n break, so it reads as a continuation of
     * text placed before it, such as mes_gstart1 and a following name.
     */
    public final String[] mes_gstart2= {
        //を使ってプログラムを起動してください。\n 以前と同様にお使いいただけます。
        " を使ってプログラムを起動してください。\n 以前と同様にお使いいただけます。"
        ," Please use this to start the program.\n You can use it as before."
        ," 請使用此命令啟動程式。\n 您可以像以前一樣使用它。"
    };
    /**
     * This is the success text shown after an update, as opposed to messageforJar, which describes
     * the switch from .msi to .jar.
     */
    public final String[] mes_finishMessage= {
        //更新しました。最新バージョンをお使いいただけます。
        "更新しました。最新バージョンをお使いいただけます。"
        ,"Updated. You can now use the latest version."
        ,"已更新。現在您可以使用最新版本。"
    };
    public final String[] mesSendEmailDone = {
        "メールを送信しました。"
        ,"we sent an e-mail."
        ,"我们发了一封电子邮件。"
    };
    /**
     * This failure text pairs with mesSendEmailDone, and the two arrays keep the same language
     * order.
     */
    public final String[] mesSendEmailFailed = {
        "メール送信が失敗しました。"
        ,"Email transmission failed."
        ,"电子邮件传输失败。"
    };
    /**
     * This message states that no version check is done while the program runs locally.
     */
    public final String[] str_Version = {
        //ローカル動作状態なので、バージョンチェックは行いません。
        "ローカル動作状態なので、バージョンチェックは行いません。"
        ,"Since it's running locally, a version check won't be performed."
        ,"由於程式在本機上運行，因此不會執行版本檢查。"
    };
}
