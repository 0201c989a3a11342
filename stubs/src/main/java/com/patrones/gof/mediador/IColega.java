// Stand-in for the host platform: a colleague of the mediator, told when something changed.
package com.patrones.gof.mediador;

public interface IColega {

	void cambiado();
}
