// Stand-in for the host platform: what carries the kind of the last change.
package fGT;

public interface ICambiable {

	void setEstadoDeCambiado(int estado);
}
