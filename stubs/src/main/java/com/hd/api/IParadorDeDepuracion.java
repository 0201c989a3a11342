// Stand-in for the host platform: the host's debugger calls it when a debug run ends by itself.
package com.hd.api;

public interface IParadorDeDepuracion {

	void pararDepuracion();
}
