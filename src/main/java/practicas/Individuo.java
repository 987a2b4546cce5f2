package practicas;

import java.io.Serializable;

/**
 * Base del protagonista y de los enemigos: su posición, su dirección y la
 * casilla donde empezaron.
 */
public abstract class Individuo implements Serializable {
	private static final long serialVersionUID = 1L;

	protected int posicionX, posicionY;
	protected int direccion;
	protected int inicialX, inicialY;

	/**
	 * Crea un individuo en una posición y guarda esa posición como su inicio.
	 * @param posicionX Columna de la casilla.
	 * @param posicionY Fila de la casilla.
	 * @param direccion 0 norte, 1 sur, 2 oeste y 3 este, como en Grafo.
	 */
	public Individuo (int posicionX, int posicionY, int direccion) {
		this.posicionX = posicionX;
		this.posicionY = posicionY;
		this.direccion = direccion;
		inicialX = posicionX;
		inicialY = posicionY;
	}

	/**
	 * Comprueba si se puede pasar de una casilla a la siguiente.
	 * @param actual Casilla donde está.
	 * @param siguiente Casilla a donde quiere moverse.
	 * @return Cierto si se puede mover.
	 */
	public abstract boolean sePuedeMover (Casilla actual, Casilla siguiente);

	/**
	 * Comprueba si el individuo está en la posición dada.
	 * @return Cierto si coincide.
	 */
	public boolean coincide (int x, int y) {
		return posicionX == x && posicionY == y;
	}

	/**
	 * Columna de la casilla siguiente en la dirección actual. Con una
	 * dirección que no sea de 0 a 3 se queda en la misma.
	 */
	public int proximaX () {
		switch (direccion) {
		case 2: return posicionX - 1;// oeste
		case 3: return posicionX + 1;// este
		}
		return posicionX;
	}

	/**
	 * Fila de la casilla siguiente en la dirección actual. Con una
	 * dirección que no sea de 0 a 3 se queda en la misma.
	 */
	public int proximaY () {
		switch (direccion) {
		case 0: return posicionY - 1;// norte
		case 1: return posicionY + 1;// sur
		}
		return posicionY;
	}

	/**
	 * Avanza una casilla en la dirección actual si sePuedeMover lo permite.
	 * @param tablero Las casillas del tablero, indexadas [y][x].
	 */
	public void mover (Casilla[][] tablero) {
		int x = proximaX(), y = proximaY();
		if (sePuedeMover(tablero[posicionY][posicionX], tablero[y][x])) {
			posicionX = x;
			posicionY = y;
		}
	}

	/**
	 * Vuelve a la casilla donde empezó.
	 */
	public void volverAlInicio () {
		posicionX = inicialX;
		posicionY = inicialY;
	}

	public int getPosicionX () {
		return posicionX;
	}

	public int getPosicionY () {
		return posicionY;
	}

	public int getDireccion () {
		return direccion;
	}

	public void setDireccion (int direccion) {
		this.direccion = direccion;
	}
}
