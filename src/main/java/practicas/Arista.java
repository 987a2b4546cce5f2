package practicas;

import java.io.Serializable;

public class Arista implements Serializable {
	private static final long serialVersionUID = 1L;
	
	// Destino y peso son datos complementarios. 
	private int destino; // Indice en el array de nodos del nodo destino.
	private int peso;
	/**
	 * Only the three-argument constructor sets direccion. setDL leaves it as it was, and the empty
	 * constructor leaves all three fields at 0.
	 */
	private int direccion;
	
	/**
	 * Constructor por defecto, crea una arista vacía.
	 */
	public Arista () {
		
	}
	
	/**
	 * Constructor por parametros que crea una arista que va del nodo de 
	 * origen al nodo de destino y lleva un peso. Tambien indica la 
	 * dirección hacia donde te lleva.
	 * @param dest Indice del nodo al que le lleva la arista.
	 * @param pes El peso de ir por esta arista.
	 * @param dir Dirección hacia donde se va por esta arista.
	 */
	public Arista (int dest, int pes, int dir) {
		destino = dest;
		peso = pes;
		direccion = dir;
	}
	
	/**
	 * Mete los datos en la arista.
	 * @param dest Destino.
	 * @param pes Peso de ir por esa arista.
	 */
	public void setDL (int dest, int pes) {
		// Changing the destination here does not update direccion, so a reused edge keeps its old
		// direction.
		destino = dest;
		peso = pes;
	}
	
	/**
	 * Devuelve el nodo destino.
	 * @return Nodo destino.
	 */
	public int getDestino () {
		return destino;
	}
	
	/**
	 * Devuelve el peso de ir por esta arista.
	 * @return Peso.
	 */
	public int getPeso () {
		return peso;
	}

	/**
	 * Devuelve la dirección del destino.
	 * @return Dirección.
	 */
	public int getDireccion() {
		return direccion;
	}
}
