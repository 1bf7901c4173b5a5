/*
 * Packs a digit string into 8 bytes: the length in binary in byte 0, then the digits two per byte,
 * each pair read as hex.
 */
package com.lanvilio.umspay.other;

public class BcdEncoder {
	public static byte[] toBcd(String str){
		int n=str.length();
		
		byte[] result=new byte[8];
		
		try {
			result[0]= (byte)Integer.parseInt(new Integer(n).toString(), 10);
		
			int i=0;
			int k=1;
			// Even lengths fill whole pairs and then pad with 0xff, so "1234" gives 04 12 34 FF FF
			// FF FF FF. Odd lengths end with the last digit plus F, so "12345" gives 05 12 34 5F
			// FF FF FF FF.
			if (n%2==0){
				for(i=0;i<n;i += 2){
					
					result[k] = (byte)Integer.parseInt(str.substring(i,i+2), 16);

					if((i==(n-2))&&k<7){
					
						for(int m=k+1;m<8;m++)
							result[m] = (byte)0xff;
					}
					k++;
				}
			}
			else {
				for(i=0;i<n-1;i += 2){
					result[k] = (byte)Integer.parseInt(str.substring(i,i+2), 16);
					if(i==(n-3)){
						result[k+1] = (byte)Integer.parseInt(str.substring(n-1)+"F", 16);
						if((k+1)<7){
							for(int m=k+2;m<8;m++)
								result[m] = (byte)0xff;
						}
					}
					k++;
				}
			}
		}
		catch(Exception e) {
		}

		return result;
	}
}
