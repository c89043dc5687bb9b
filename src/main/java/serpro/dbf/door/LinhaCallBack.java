/*
 * Callback that receives a line's fields as a string array together with its line number.
 */
package serpro.dbf.door;

public interface LinhaCallBack {
	void naLinha(String[] dadosLinha, int nLinha);
}
