package jp.belladex.uenda0;

/**
 * SceneInstallController が保持するだけの PowerShell 実行クラス。呼ばれるメンバーは無い。
 */
public class PowerShellExecutor {
}
