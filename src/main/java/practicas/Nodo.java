package practicas;

import java.io.Serializable;

public class Nodo implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private int posX, posY;
	private Arista [] aristas;
	private int numAristas;
	
	public Nodo(int x, int y) {
		this();
		posX = x;
		posY = y;
	}
	public Nodo() {
		// Room for four edges, one per direction; a fifth nuevaArista throws
		// ArrayIndexOutOfBoundsException.
		aristas = new Arista [4];
		numAristas = 0;
	}
	
	/** 
	 * Inserta una arista a un nodo 
	 */
	public void nuevaArista(int destino, int peso, int direccion) {
		aristas[numAristas] = new Arista(destino, peso, direccion);
		numAristas++;
	}
	
	/**
	 * Devuelve el numero de aristas
	 * (de 0 a 4)
	 */
	public int getNumAristas() {
		return numAristas;
	}
	
	/**
	 * Obtener una arista 
	 */
	public Arista getArista(int indice) {
		if(indice < numAristas) {
		return aristas[indice];
		}
		else {
			// An index past the end gives a new empty edge, not null.
			return new Arista();
		}
	}
	
	/**
	 * Compruba si este nodo coincide con la posicion dada
	 */
	public boolean comprobarPos(int x, int y) {
		if(x == posX && y == posY)
			return true;
		return false;
	}
	
	/**
	 * Devuelve el indice de la arista con esa direccion
	 * Si no existe devuelve -1
	 */
	public int getIndiceAristaPorDireccion(int direccion) {
		int encontrado = -1;
		// Returns the first match.
		for(int i = 0; i < numAristas && encontrado == -1; i++) {
			if(aristas[i].getDireccion() == direccion) {
				encontrado = i;
			}
		}
		return encontrado;
	}
	
	/**
	 * Devuelve el indice de la arista que va a ese destino
	 * Si no existe te va a devolver -1
	 */
	public int getIndiceAristaPorDestino(int destino) {
		int encontrado = -1;
		for(int i = 0; i < numAristas && encontrado == -1; i++) {
			if(aristas[i].getDestino() == destino) {
				encontrado = i;
			}
		}
		return encontrado;
	}

	/**
	 * Devuelve la componente X del nodo
	 */
	public int getX() {
		return posX;
	}
	/**
	 * Devuelve la componente Y del nodo
	 */
	public int getY() {
		return posY;
	}
	
}
