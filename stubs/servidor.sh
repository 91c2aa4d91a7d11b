#!/usr/bin/env bash
# Starts the stand-in for the company server (servidor.example:8888): MariaDB loaded afresh with
# stubs/banco.sql, and PHP's built-in server on 127.0.0.1:8888 with stubs/ as its root, so that
# sistema/api/mysql.php answers. Installs what is missing. Run as root; running it again is safe.
set -euo pipefail
cd "$(dirname "$0")"

faltam=()
command -v php >/dev/null || faltam+=(php-cli)
php -m 2>/dev/null | grep -qx mysqli || faltam+=(php-mysql)
command -v mariadbd >/dev/null || faltam+=(mariadb-server)
if [ ${#faltam[@]} -gt 0 ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${faltam[@]}" >/dev/null
fi

if ! mariadb-admin ping --silent >/dev/null 2>&1; then
    service mariadb start >/dev/null
fi
mariadb < banco.sql

if ! (exec 3<>/dev/tcp/127.0.0.1/8888) 2>/dev/null; then
    nohup php -S 127.0.0.1:8888 -t . >/tmp/jviagens-servidor.log 2>&1 &
    for _ in $(seq 50); do
        (exec 3<>/dev/tcp/127.0.0.1/8888) 2>/dev/null && break
        sleep 0.2
    done
fi
echo "Servidor substituto em http://servidor.example:8888 (127.0.0.1)"
