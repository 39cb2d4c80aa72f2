/*
 * Finds a shortest four-way path on a grid by wave propagation. WaveTracingSolve stores the grid
 * and the endpoints in static fields, SolveMaze numbers the cells outward from the start, and a
 * backtrack from the finish fills path. Since every result lives in static fields, one search runs
 * at a time and callers read pathSolved and path right after the call.
 */
package cyleren.and.delve.graphics.map;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

import cyleren.and.delve.graphics.maputils.Direction;

public class Pathfinder {
	public static boolean pathSolved;

	static int startX;
	static int startY;
	static int finX;
	static int finY;
	static int width;
	static int height;
	
    /**
     * Index 0 is x+1 (east), 1 is y-1 (south), 2 is x-1 (west) and 3 is y+1 (north); directions
     * uses the same order.
     */
    public static final int[] dx = new int[] { 1, 0, -1, 0};
    public static final int[] dy = new int[] { 0, -1, 0, 1};

    public static final Direction[] directions = new Direction[] { Direction.EAST, Direction.SOUTH, Direction.WEST, Direction.NORTH};
    
	/**
	 * Indexed [x][y]; true marks a passable cell.
	 */
	public static boolean[][] pathfindingArray;
	/**
	 * 0 means not reached; otherwise the wave number, with the start at 1.
	 */
	public static int[][] markArray;

	public static ArrayList<Vector2> path = new ArrayList<Vector2>();
	
	public static void WaveTracingSolve(boolean [][] pathfindingarray, Vector2 start, Vector2 finish){
		
		pathfindingArray = pathfindingarray;
		
	     width = pathfindingArray.length;
	     height = pathfindingArray[0].length;

	     markArray = new int[width][height];
	     
	     for(int i=0;i<width;i++)
	     	for(int j=0;j<height;j++)
	     		markArray[i][j]=0;
	     
	     startX = (int) start.x;
	     startY=(int) start.y;
	     finX=(int) finish.x;
	     finY=(int) finish.y;
	     // The start is marked without checking that it is passable.
	     markArray[startX][startY]=1;
	             
	     pathSolved = SolveMaze();
	     
	     int x=finX;
	     int y=finY;
	        
	     // строим путь
	     path.clear();
	     if (pathSolved){      	
	      // N counts the cells from start to finish inclusive, so path receives N cells, finish
	      // first and start last.
	      int N = markArray[finX][finY];
	      for (int i = N; i > 0; i--){
	    	  path.add(new Vector2(x,y));
	        
	        // пытаемся найти приближение к текущей координате
	        for (int j = 0; j < 4; j++){
	           // A neighbour marked i-1 is one step nearer the start; ties go to the first match
	           // in east, south, west, north order.
	           if (CanGo(x, y, j) && (markArray[dx[j] + x][dy[j] + y] == i - 1)){
	              x += dx[j];
	              y += dy[j];
	              break;
	           	}
	        } 		
	      }
	    }
	}

	/**
	 * Each pass scans the whole grid for the current wave. It returns true once the finish is
	 * marked, and false after a pass that marks nothing, as when the finish is walled off or
	 * equals the start, which already holds mark 1.
	 */
	public static boolean SolveMaze(){
		int x;
		int y;
		int N=1;
	    boolean Nosolution;
	    // расставляем метки до тех пор, пока положение финиша не будет достигнуто
	    // или до тех пор, пока расстановка не застрянет никак
	    do{
	    	Nosolution=true;
	      // по всем точкам лабиринта   
	      for (x = 0; x < width; x++)
	        for ( y = 0; y < height; y++){
	             // клетка лабиринта проходима и имеет текущую метку
	             if (markArray[x][y] == N){
	                for (int i = 0; i < 4; i++){
	                   if (CanGo(x, y,i)){
	                      if (markArray[dx[i] + x][dy[i] + y] == 0){
	                         Nosolution = false;
	                         markArray[dx[i] + x][dy[i] + y] = N + 1;
	                         // если в результате перехода получили в нужную нам точку...
	                         if ((dx[i] + x == finX) && (dy[i] + y == finY)){
	                            return true;
	                         	}
	      	                }
	                     }
	                 	}
	             	}
                 }
	          N++;
		  }
		  while (!Nosolution);
		  return false;    
	}
	
	/**
	 * An index outside the grid throws and is caught, so cells beyond the edges count as walls.
	 */
	public static boolean CanGo(int x, int y, int index){
		int nextX = x + dx[index];
		int nextY = y + dy[index];
	    boolean res=false;
		try{
	      res = pathfindingArray[nextX][nextY];
	    }
	    catch(Exception e){
	       // outside the grid: not passable
	    }
	   
	    return res;
	}
	
	/**
	 * Maps the one-cell step from predvector to tekvector onto a direction; from (2,1) to (2,2),
	 * dy is 1, which gives index 3, NORTH. A step that is not one cell along an axis falls back to
	 * NORTH.
	 */
	public static Direction GetDirection(Vector2 tekvector,Vector2 predvector){
		int divx=(int)tekvector.x-(int)predvector.x;
		int divy=(int)tekvector.y-(int)predvector.y;
		int directionIndex=-1;
		for(int i=0;i<4;i++)
			if(dx[i]==divx&&dy[i]==divy)
			{
				directionIndex=i;
				break;
			}
		
		if(directionIndex==-1) return Direction.NORTH;else return directions[directionIndex];  
	}
}
