/*
 * A player character that may step onto any pisable cell and turns by keyboard letter. W, S, A and
 * D give directions 0 to 3, Q ends the program, and any other key keeps the current direction.
 */
package practicas;

import java.io.Serializable;

public class Protagonista extends Individuo implements Serializable{

	private static final long serialVersionUID = 1L;

	public Protagonista(int posicionX, int posicionY, int direccion) {
		super(posicionX, posicionY, direccion);
	}

	/**
	 * The current cell is ignored; only the target cell decides.
	 */
	public boolean sePuedeMover(Casilla actual, Casilla siguiente) {
		return siguiente.esPisable();
	}
	 public void cambiaDireccion(String teclaPulsada) {
		    if (teclaPulsada.equals("W") || teclaPulsada.equals("w")) {
		        direccion = 0;
		    } else if (teclaPulsada.equals("S") || teclaPulsada.equals("s")) {
		        direccion = 1;
		    } else if (teclaPulsada.equals("A") || teclaPulsada.equals("a")) {
		        direccion = 2;
		    } else if (teclaPulsada.equals("D") || teclaPulsada.equals("d")) {
		        direccion = 3;
		    } else if (teclaPulsada.equals("Q") || teclaPulsada.equals("q")) {
		        System.exit(-1);
		    }
	 }
}
