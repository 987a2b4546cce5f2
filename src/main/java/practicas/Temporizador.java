package practicas;

/**
 * El propósito de esta clase abstracta es hilar el tiempo de acuerdo con el predicamento del período de tiempo.
 *
 */
public abstract class Temporizador extends Thread
{
	/**
	 * Este es el campo "objetivo" del temporizador.
	 */
	public static ComecocosPractica3 comecocos;
	/**
	 * Intervalo en milisegundos entre cada ciclo del temporizador.
	 */
	public static long intervalo;

	/**
	 * Si pretendemos que haya actividad propia en cada período, entonces escribir código en {@link #siguienteTiempo()} con las acciones que
	 * queramos ejecutar.
	 */
	public void run()
	{
		// Runs until the process exits. An interrupted sleep skips siguienteTiempo for that cycle
		// only.
		for(;;)
		{
			comecocos.repaint();
			yield();
			try
			{
				sleep(intervalo);
				siguienteTiempo();
			}
			catch(InterruptedException e){}
		}
	}

	/**
	 * Establece el intervalo de cada ciclo y actualiza la velocidad del juego.
	 *
	 * @param tiempo en milisegundos a utilizar en cada ciclo.
	 */
	public void establecerTiempoDeEspera(long tiempo)
	{
		// tiempo must not be zero. Example: 500 ms gives velocidad 100, and 250 ms gives 200.
		// intervalo is static and shared by every timer.
		comecocos.velocidad=(int)(50000/tiempo);
		this.intervalo=tiempo;
	}

	/**
	 * En el código que programador utilizará a la hora de elaborar la práctica tendrá que sobrecargar este método para que se produzca
	 * actividad en la interfaz acorde con el flujo del tiempo.
	 */
	public abstract void siguienteTiempo();

	/**
	 * En este método se sobrecargará el código para ejecutar las acciones necesarias una vez que se haya pulsado una tecla en el teclado.
	 *
	 * @param tecla es un <code>String</code> asociado a la tecla que se ha pulsado.
	 */
	public abstract void teclaPulsada(String tecla);
}
