/*
 * Returns true when the string parses as a signed long. Null, empty, decimal and out-of-range
 * values give false.
 */
package jp.belladex.uenda0;

public class NumcheckL {
    public boolean isNumber(String num)
    {
        try{
            Long.parseLong(num);
            return true;
        }catch(NumberFormatException e){
            return false;
        }
    }

}
