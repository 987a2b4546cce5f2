package practicas;

import java.io.Serializable;

public class Casilla implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final int TIPO_VACIA = 1;
	public static final int TIPO_MURO = 2;
	public static final int TIPO_PUNTO = 3;
	public static final int TIPO_FRUTA = 4;
	public static final int TIPO_GUARIDA = 5;
	public static final int TIPO_PUNTO_ESPECIAL = 6;
	
	/**
	 * Any int is accepted. An unknown value makes every es* check false and both esPisable and
	 * noEsMuro true.
	 */
	private int tipo;
	
	
	/**
	 * Constructor que crea una celda y le asigna el tipo de celda que va a ser.
	 * Hay 6 tipos de celda (TIPO_VACIA, TIPO_MURO, TIPO_PUNTO, TIPO_FRUTA, 
	 * TIPO_GUARIDA, TIPO_PUNTO_ESPECIAL).
	 * @param tipo El tipo de la casilla.
	 */
	public Casilla (int tipo){
		this.tipo = tipo;
	}
	
	/**
	 * Comprueba si se puede pisar esta casilla. El fantasma y el prota
	 * usan esto para ver si se pueden mover a esta casilla.
	 * @return Devuelve falso si es un muro o una guarida, sino devuelve cierto.
	 */
	public boolean esPisable () {
		// The den counts as not walkable here. Enemigo.sePuedeMover adds its own exceptions for
		// moves inside the den and for dead enemies.
		if (tipo == TIPO_MURO || tipo == TIPO_GUARIDA)
			return false;
		return true;
	}
	
	/**
	 * Comprueba si la casilla es un muro.
	 * @return Devuelve cierto si es un muro, sino falso.
	 */
	public boolean esMuro () {
		if (tipo == TIPO_MURO)
			return true;
		return false;
	}
	
	/**
	 * Comprueba si la casilla es un punto especial.
	 * @return Devuelve cierto si es un punto especial, sino falso.
	 */
	public boolean esPuntoEspecial () {
		if (tipo == TIPO_PUNTO_ESPECIAL)
			return true;
		return false;
	}
	
	/**
	 * Comprueba si la casilla es una vacía.
	 * @return Devuelve cierto si esta vacío, sino falso.
	 */
	public boolean esVacia () {
		if (tipo == TIPO_VACIA)
			return true;
		return false;
	}
	
	/**
	 * Comprueba si en la casilla hay un punto común.
	 * @return Devuelve cierto si es un punto común, sino falso.
	 */
	public boolean esPunto () {
		if (tipo == TIPO_PUNTO)
			return true;
		return false;
	}
	
	/**
	 * Comprueba si en la casilla hay una fruta.
	 * @return Devuelve cierto si es una fruta, sino falso.
	 */
	public boolean esFruta () {
		if (tipo == TIPO_FRUTA)
			return true;
		return false;
	}
	
	/**
	 * Comprueba si la casilla es una guarida.
	 * @return Devuelve cierto si es una guarida, sino falso.
	 */
	public boolean esGuarida () {
		if (tipo == TIPO_GUARIDA)
			return true;
		return false;
	}
	
	/**
	 * Comprueba si no es un muro.
	 * @return Devuelde cierto si no es muro, sino falso.
	 */
	public boolean noEsMuro () {
		// Unlike esPisable, this accepts the den, which lets a dead enemy walk back into it.
		if (tipo != TIPO_MURO)
			return true;
		return false;
	}
	
	
	/**
	 * Define el tipo de casilla.
	 * @param tipo Tipo de la casilla.
	 */
	public void setTipo (int tipo){
		this.tipo = tipo;
	}
	
	/**
	 * Devuelve el tipo de la casilla.
	 * @return El tipo de la casilla.
	 */
	public int getTipo (){
		return tipo;
	}

	
	/**
	 * TIPO_PUNTO_ESPECIAL and unknown types have no case and print as an empty string, one
	 * character narrower than the other cells.
	 */
	public String toString (){
		switch (tipo){
		case TIPO_VACIA:
			return " ";
		case TIPO_MURO:
			return "#";
		case TIPO_PUNTO:
			return ".";
		case TIPO_FRUTA:
			return "$";
		case TIPO_GUARIDA:
			return "O";
		}
		return "";
	}
}
