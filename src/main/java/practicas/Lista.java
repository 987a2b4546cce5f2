/*
 * Holds the enemies in an array and drives their turn: llamarIA adds the protagonist's cell to the
 * graph as a temporary node, has each enemy choose a direction from it, then moves those that are
 * not blocked. Afterwards the temporary node is removed again. The searches and sorts work on the
 * same array, comparing enemies through menor and mayor or by getDistancia.
 */
package practicas;

import java.io.Serializable;

public class Lista implements Serializable {

	private static final long serialVersionUID = 1L;
	private Enemigo [] lista;
	// Constructor

	public Lista() {
		lista = null;
	}

	public Lista(Enemigo [] listaE) {
		lista = listaE;
	}

	// Gets

	public int getLongitud() {
		return lista.length;
	}
	public Enemigo getEnemigo(int pos) {
		return lista[pos];
	}

	////////////////////////////////////////////////////////////////////////////////
	public void mostrar() {
		System.out.println(" LISTA DE ENEMIGOS: ");
		for(int i=0;i<lista.length;i++){
			System.out.println(" ("+lista[i].getNombre()+","+lista[i].getDistancia()+")");
		}
		System.out.println();
	}
	/////////////////////////////////////////////////////////////////////////////
	public void llamarIA(Grafo grafo, Casilla [][] tablero, Protagonista prota, int panico, boolean mover) {
		// insertarNodo returns the index of an existing node, or the negated index of a node it
		// had to create, which is why the sign is checked at the end.
		int nodoProta = grafo.insertarNodo(prota.getPosicionX(), prota.getPosicionY(), tablero);
		boolean [] movido = new boolean [lista.length];		
		int direccion;
		for(int i = 0; i < lista.length; i++) {
			// A live enemy already on the protagonist's cell is marked as moved, so it neither
			// thinks nor moves this turn.
			if(lista[i].coincide(prota.getPosicionX(), prota.getPosicionY()) && !getEnemigo(i).estaMuerto()) {
				movido[i] = true;
			}
			else {
				// Pensar
				direccion = getEnemigo(i).pensar(grafo, nodoProta, prota.getDireccion(), tablero, panico);
				getEnemigo(i).setDireccion(direccion);
				movido[i] = false;
			}
		}
		// Mover
		if(mover) {
			for(int i = 0; i < lista.length; i++) {
				if(movido[i] == false) {
					boolean moverse = true;
					if(!getEnemigo(i).estaMuerto()) {
						for(int j = 0; j < lista.length; j++) {
							// Any live enemy, itself included, that stands on the next cell blocks
							// the move.
							if(lista[j].coincide(lista[i].proximaX(), lista[i].proximaY()) && !lista[j].estaMuerto()) {
								moverse = false;
							}
						}
					}
					if(moverse) {
						lista[i].mover(tablero);
					}
				}
			}
		}
		// Only a node created for this turn is taken out, so the graph keeps its original shape
		// between turns.
		if(nodoProta < 0)
			grafo.desinsertarNodo(Math.abs(nodoProta));
	}
	///////////////////////////////////////////////////////////////////////////////////////////

	// Busquedas y ordenaciones
	public int busquedaSecuencial(String nombre, int desde, int hasta) {
		for(int i=desde;i<=hasta;i++)
			if(lista[i].esEnemigo(nombre) )
				return i;
		return -1;
	}
	public int busquedaSecuencial(String nombre) {
		return busquedaSecuencial(nombre , 0 , lista.length - 1) ;
	}

	/**
	 * Assumes the range is sorted ascending by getDistancia and finds only exact double matches;
	 * e.g. distances 1,3,5 and dist 5: medio 1 gives 3, so desde becomes 2, then medio 2 matches.
	 */
	public int busquedaBinaria(double dist, int desde, int hasta) {
		int medio;
		while(true) {
			medio = (desde + hasta) / 2;
			if(lista[medio].getDistancia() == dist) {
				return medio;
			}
			else if(desde > hasta) {
				return -1;
			}
			else {
				if(lista[medio].getDistancia() < dist) {
					desde = medio + 1;
				}
				else {
					hasta = medio - 1;
				}
			}
		}
	}
	public int busquedaBinaria(double dist) {
		return busquedaBinaria(dist , 0 , lista.length - 1) ;
	}
	/**
	 * Sorts positions 0..ultimo and stops once a pass makes no swap.
	 */
	public void burbuja(int ultimo) {
		boolean cambio = true;
		for(int i = 1; i <= ultimo && cambio; i++) {
			cambio = false;
			for(int j = 0; j <= ultimo - i ; j++) {
				if(!lista[j].menor(lista[j+1])) {
					cambio = true;
					Enemigo aux = lista[j+1];
					lista[j+1] = lista[j];
					lista[j] = aux;
				}
			}
		}
	}
	public void insercionDirecta(int ultimo) {
		for(int i = 1; i <= ultimo; i++) {
			Enemigo auxiliar = lista[i];
			int j = i-1;
			while(j >= 0 && auxiliar.menor(lista[j])) {
				lista[j+1] = lista[j];
				j--;
			}
			lista[j+1] = auxiliar;		
		}
	}
	/**
	 * Each pass moves the smallest of i..ultimo into position i.
	 */
	public void seleccionDirecta(int ultimo) {
		for(int i = 0; i <= ultimo; i++) {
			int posicionMenor = i;
			Enemigo valorMenor = lista[i];
			for(int j = i + 1; j <= ultimo; j++) {
				if(lista[j].menor(valorMenor)) {
					valorMenor = lista[j];
					posicionMenor = j;
				}
			}
			lista[posicionMenor] = lista[i];
			lista[i] = valorMenor;
		}	
	}
	/**
	 * Builds a heap from the last parent (ultimo-1)/2 down to 0, then repeatedly swaps the root to
	 * the end and sifts over the shrinking prefix; with ultimo 4 the sifts start at 1 and 0.
	 */
	public void monticulo(int ultimo) {
		for(int i = (ultimo-1)/2; i >= 0; i--) {
			criba(i, ultimo);
		}
		for(int i = ultimo; i >= 1; i--) {	

			Enemigo auxiliar = lista[0];
			lista[0] = lista[i];
			lista[i] = auxiliar;

			criba(0, i-1);
		}
	}
	private void criba(int primero, int ultimo) {
		int indicePadre = primero;
		int indiceMenorHijo = 2 * indicePadre + 1;
		Enemigo auxiliar = lista[indicePadre];
		boolean salir = false;

		while(indiceMenorHijo <= ultimo && !salir) {
			if(indiceMenorHijo < ultimo) {
				// Chooses the larger child, so the heap keeps its largest element at the root and
				// the result is ascending.
				if(lista[indiceMenorHijo].menor(lista[indiceMenorHijo + 1])) {
					indiceMenorHijo++;
				}
			}
			if(auxiliar.mayor(lista[indiceMenorHijo])) {
				salir = true;
			}
			else {
				lista[indicePadre] = lista[indiceMenorHijo];
				indicePadre = indiceMenorHijo;
				indiceMenorHijo = indicePadre * 2 + 1;
			}
		}

		lista[indicePadre] = auxiliar;
	}
	/**
	 * Partitions around the middle element, leaving smaller ones left of j and larger ones right
	 * of i, then recurses on each side that still has two or more elements.
	 */
	public void metodoRapido(int primero, int ultimo) {
		int i = primero;
		int j = ultimo;
		Enemigo pivote = lista[(primero + ultimo) / 2];
		while(true) {
			while(lista[i].menor(pivote)) {
				i++;
			}
			while(lista[j].mayor(pivote)) {
				j--;
			}
			if(i <= j) {
				Enemigo auxiliar = lista[j];
				lista[j] = lista[i];
				lista[i] = auxiliar;
				i++;
				j--;
			}
			if(i <= j) {

			}
			else {
				break;
			}
		}

		if(primero < j) {
			metodoRapido(primero, j);
		}
		if(i < ultimo) {
			metodoRapido(i, ultimo);
		}
	}

}
