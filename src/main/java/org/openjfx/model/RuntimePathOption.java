package org.openjfx.model;

/**
 * Picks how the launched Java source finds its dependencies: classpath or module path.
 */
public enum RuntimePathOption {
    // javaソースの起動オプション (2) ClassPath と Modulepath
    //classPath- -cp classPath
    CLASSPATH,
    //--module-path --mp modulePath( scanDir)
    // --add-modules module test,test1 
    // --module モジュール/クラス
    // -m   モジュール/クラス
    MODULEPATH;

}
